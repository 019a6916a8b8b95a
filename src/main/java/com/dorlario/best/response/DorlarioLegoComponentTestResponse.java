/*
 * Response envelope whose planParam is a DorlarioLegoComponentTestData; serialVersionUID pins its
 * serialization identity.
 */
package com.dorlario.best.response;

import com.dorlario.best.BestResponse;

public class DorlarioLegoComponentTestResponse extends BestResponse<DorlarioLegoComponentTestData> {
    private static final long serialVersionUID = 110981889867597269L;
}
