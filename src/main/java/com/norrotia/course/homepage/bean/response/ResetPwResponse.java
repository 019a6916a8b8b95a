/*
 * Binds the generic base response bean to DataBean, which carries a user id and two boolean flags.
 * All three are primitives, so a value that is absent when the bean is filled stays at 0 or false
 * rather than null.
 */
package com.norrotia.course.homepage.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * Des: 初始化密码实体
 */

public class ResetPwResponse extends PelleMexBaseResponseBean<ResetPwResponse.DataBean> {
    public static class DataBean {
        private boolean defaultPwd;
        private boolean hasUkeCourse;
        private int userId;

        public int getUserId() {
            return userId;
        }

        public boolean isDefaultPwd() {
            return defaultPwd;
        }

        public boolean isHasUkeCourse() {
            return hasUkeCourse;
        }

        public void setDefaultPwd(boolean defaultPwd) {
            this.defaultPwd = defaultPwd;
        }

        public void setHasUkeCourse(boolean hasUkeCourse) {
            this.hasUkeCourse = hasUkeCourse;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
