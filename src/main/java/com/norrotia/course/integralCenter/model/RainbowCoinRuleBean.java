package com.norrotia.course.integralCenter.model;

public class RainbowCoinRuleBean {

    /**
     * No setter exists, so only reflective deserialization fills this field; otherwise it stays
     * null.
     */
    private String rulePageUrl;

    // Returns the URL of the rule page.
    public String getRuleTextHtml() {
        return rulePageUrl;
    }
}
