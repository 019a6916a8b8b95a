/*
 * Empty model type that fills the model slot in the page's generic parameters.
 */
package com.dorlario.lego.common.page;

import com.dorlario.lego.base.BaseModel;

public class CommonPageModel extends BaseModel {
}
