/*
 * Empty model for the common component, adding nothing to BaseModel.
 */
package com.dorlario.lego.common.component;

import com.dorlario.lego.base.BaseModel;

public class CommonComponentModel extends BaseModel {
    public CommonComponentModel() {
    }
}
