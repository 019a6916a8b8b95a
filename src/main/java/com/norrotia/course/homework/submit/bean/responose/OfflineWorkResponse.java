/*
 * Data payload of the offline homework correction request: uploaded image list, subjective
 * question URLs, total score, upload count, correction time, remark and three status codes that
 * control prompts.
 */
package com.norrotia.course.homework.submit.bean.responose;

import com.norrotia.course.mycourse.bean.UkeHworkUploadUrl;

import java.util.List;

//线下作业批改bean
public class OfflineWorkResponse {


    /**
     * 图片列表
     */
    private List<UkeHworkUploadUrl> hworkUploadUrlList;

    /**
     * 主观题回传题目集合
     */
    private List<String> subjectiveUrl;
    /**
     * 总分(成绩)
     */
    private Double score;
    /**
     * 总回传数量
     */
    private Integer totalUploadNum;
    /**
     * 批改时间
     */
    private Long correctTime;
    /**
     * 批改评语
     */
    private String remark;

    /**
     * 通知学生答案批改状态(-1-手动结课,0-未批改,1-已批改,2-未做不用管批改状态)
     */
    private Integer subjectiveStatus;

    /**
     * 弹框控制(0-不显示,1-显示)
     */
    private Integer stuPopupStatus;

    /**
     * 作业控制(1-可做作业,2-做过后不能做,3-不弹框提示)
     */
    private Integer stuCheckStatus;

    /**
     * Every number here is boxed and stays null unless it is filled, so unboxing a missing value
     * such as stuCheckStatus into an int throws NullPointerException.
     */
    public Integer getStuCheckStatus() {
        return stuCheckStatus;
    }

    public Integer getStuPopupStatus() {
        return stuPopupStatus;
    }

    public List<UkeHworkUploadUrl> getHworkUploadUrlList() {
        return hworkUploadUrlList;
    }

    public List<String> getSubjectiveUrl() {
        return subjectiveUrl;
    }

    public Double getScore() {
        return score;
    }

    public Integer getTotalUploadNum() {
        return totalUploadNum;
    }

    public Long getCorrectTime() {
        return correctTime;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getSubjectiveStatus() {
        return subjectiveStatus;
    }
}
