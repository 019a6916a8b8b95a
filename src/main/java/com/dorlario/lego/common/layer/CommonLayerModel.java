/*
 * Empty model type that fills the model slot in the layer's generic parameters.
 */
package com.dorlario.lego.common.layer;

import com.dorlario.lego.base.BaseModel;

public class CommonLayerModel extends BaseModel {
}
