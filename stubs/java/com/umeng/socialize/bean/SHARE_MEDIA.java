// Stand-in for Umeng share: the share platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA;

    public String getName() {
        return name().toLowerCase();
    }
}
