/*
 * Holds the refund-application prompt: a title string and a list of reason strings, stored and
 * returned as given and null until set.
 */
package com.norrotia.course.salesservice.bean;

import java.util.List;

public class RefundApplyResponse {
    /**
     * title : 申请退费后，当地学校就为您保留的课程位置，已在课箱中为您禁用，将不再计入您的实际课程～
     * reasons : ["近期孩子课程已较多，暂时顾及不了","对老师授课满意度较低，同时也影响了孩子问题改进","更倾向于网课，选择了其他机构","对课程效果不满意，已选择了其他课程","有意愿转换成其他产品","孩子目前处于学习弱势，此科成绩未提升","“双减”政策之下，之前的一学期之委培中心免费赠课养下来了，不用上此课"]
     */

    private String title;
    /**
     * The list is not copied, so edits made through getReasons() change this bean.
     */
    private List<String> reasons;

    public List<String> getReasons() {
        return reasons;
    }

    public String getTitle() {
        return title;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
