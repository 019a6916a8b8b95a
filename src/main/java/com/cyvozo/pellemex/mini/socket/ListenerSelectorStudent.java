/*
 * Holds one UserInfo together with a list of user names, each with a getter and setter.
 */
package com.cyvozo.pellemex.mini.socket;

import com.norrotia.libprotocol.bean.UserInfo;

import java.util.List;

public class ListenerSelectorStudent {
    /**
     * allUserNames : ["<包含所有用户>"]
     * userInfo : {"nickName":"<用户昵称>","role":"<学生角色>","userName":"<用户账号>","displayName":"<显示名称>"}
     */

    private List<String> allUserNames;
    /**
     * Package-private, so code in this package can set it without going through setUserInfo.
     */
    UserInfo userInfo;

    public List<String> getAllUserNames() {
        return allUserNames;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setAllUserNames(List<String> allUserNames) {
        this.allUserNames = allUserNames;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
