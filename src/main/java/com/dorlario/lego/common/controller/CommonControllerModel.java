/*
 * Empty model for the common controller, adding nothing to BaseModel.
 */
package com.dorlario.lego.common.controller;

import com.dorlario.lego.base.BaseModel;

public class CommonControllerModel extends BaseModel {
    public CommonControllerModel() {
    }
}
