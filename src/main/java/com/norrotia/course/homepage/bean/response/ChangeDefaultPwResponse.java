package com.norrotia.course.homepage.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * Des: 更改密码实体
 */

public class ChangeDefaultPwResponse extends PelleMexBaseResponseBean<Boolean> {

}
