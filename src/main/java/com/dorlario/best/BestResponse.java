/*
 * Generic serializable response envelope: a status, a plan string and a typed planParam payload,
 * which getPlanParam returns as the field itself.
 */
package com.dorlario.best;

import java.io.Serializable;

public class BestResponse<T> implements Serializable {

    public int status;
    public String plan;

    public T getPlanParam() {
        return planParam;
    }

    public T planParam;
}
