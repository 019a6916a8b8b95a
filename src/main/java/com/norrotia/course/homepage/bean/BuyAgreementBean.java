/*
 * Read-only holder for one agreement the user must confirm before ordering: its sequence number,
 * full and short title, and link. It is Serializable, so it can be stored in a Bundle or Intent
 * extra.
 */
package com.norrotia.course.homepage.bean;

import java.io.Serializable;

/**
 * 下单协议：需用户确认的协议，确认后按 seq 提交
 */
public class BuyAgreementBean implements Serializable {
    /**
     * 协议序号
     */
    private int seq;
    /**
     * 协议标题
     */
    private String title;
    /**
     * 协议简称
     */
    private String shortTitle;
    /**
     * 协议链接
     */
    private String url;

    public int getSeq() {
        return seq;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getUrl() {
        return url;
    }
}
