/*
 * Reads whether the account is bound to WeChat, through isIsBing. When it is,
 * getTbsThirdpartyWechatDetailDTO gives the bound account's nickname and openId. Both classes are
 * Serializable and expose getters only.
 */
package com.norrotia.course.usercenter.bean;

import java.io.Serializable;

/**
 * Whether the user's account is bound to WeChat, and the bound WeChat account.
 */
public class WxBindBean implements Serializable {

    /**
     * Read through isIsBing.
     */
    private boolean isBing;
    private TbsThirdpartyWechatDetailDTOBean tbsThirdpartyWechatDetailDTO;

    public boolean isIsBing() {
        return isBing;
    }

    public TbsThirdpartyWechatDetailDTOBean getTbsThirdpartyWechatDetailDTO() {
        return tbsThirdpartyWechatDetailDTO;
    }

    /**
     * This is Serializable as well, so the outer bean can be serialized together with it.
     */
    public static class TbsThirdpartyWechatDetailDTOBean implements Serializable {
        private String nickName;
        private String openId;

        public String getNickName() {
            return nickName;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
