/*
 * Response wrapper for the old-password check. Its data holds an access token, plus a code and a
 * user object that are left untyped.
 */
package com.norrotia.course.password.bean;

import com.google.gson.annotations.SerializedName;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class OldPwdBean extends PelleMexBaseResponseBean<OldPwdBean.DataBean>
{

    public static class DataBean
    {
        private String accessToken;
        /**
         * Gson fills this field from the JSON key "code". Because it is an Object, it holds
         * whatever JSON shape arrives, such as a string, a number or a map.
         */
        @SerializedName("code")
        private Object codeX;
        private Object usersVo;

        public String getAccessToken()
        {
            return accessToken;
        }

        public void setAccessToken(String accessToken)
        {
            this.accessToken = accessToken;
        }

        public Object getCodeX()
        {
            return codeX;
        }

        public void setCodeX(Object codeX)
        {
            this.codeX = codeX;
        }

        public Object getUsersVo()
        {
            return usersVo;
        }

        public void setUsersVo(Object usersVo)
        {
            this.usersVo = usersVo;
        }
    }
}
