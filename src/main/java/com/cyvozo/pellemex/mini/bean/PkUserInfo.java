/*
 * Extends UserInfo with a starting coin count, a starting thumbs-up count and a thumbUp state.
 */
package com.cyvozo.pellemex.mini.bean;

import com.norrotia.libprotocol.bean.UserInfo;

public class PkUserInfo extends UserInfo {

    public int initCoinCount;
    public int thumbUp; //  0未点赞 大于0 已点赞
    public int initThumbUpCount; //初始点赞数量
}
