package com.norrotia.course.usercenter.account2;

import java.util.Map;

/**
 * 收集并处理数据
 */
public interface FormPresenter {


    /**
     * 提交
     */
    void submit();

    /**
     * 获取数据
     */
    Map<String, Object> getParams();

    /**
     * 获取输入框内容
     */

    String getInputText();

    /**
     * 设置数据
     */

    void setInputText(String name);

    /**
     * 清空数据
     */

    void clearInput();


}
