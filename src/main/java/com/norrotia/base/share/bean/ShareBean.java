/*
 * Plain holder for the values a share needs, filled by callers and read by the share code. Most
 * setters return the same instance so calls can chain, for example new
 * ShareBean().setTitle(t).setUrl(u).
 */
package com.norrotia.base.share.bean;

public class ShareBean {
    private String content;
    private String shareText;
    private String descr;
    private String imageUrl;
    /**
     * Defaults to 0 until setShareType is called.
     */
    private int shareType;
    private String platformType;
    private String shareImage;
    private String thumbImage; 
    private String title;
    private String url;
    private String webUrl;

    public String getContent() {
        return content;
    }

    public String getDescr() {
        return descr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareText() {
        return shareText;
    }

    public int getShareType() {
        return shareType;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public ShareBean setContent(String content) {
        this.content = content;
        // ShareBean.this is the same as this here, since ShareBean is a top-level class.
        return ShareBean.this;
    }

    public ShareBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return ShareBean.this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a chain and must be a
     * separate statement.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public ShareBean setTitle(String title) {
        this.title = title;
        return ShareBean.this;
    }

    public ShareBean setUrl(String url) {
        this.url = url;
        return ShareBean.this;
    }

    public String getWebUrl() {
        return webUrl;
    }  
}
