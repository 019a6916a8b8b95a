/*
 * Wraps a single on/off flag as the payload of PelleMexBaseResponseBean.
 */
package com.norrotia.course.mycourse.bean;

import com.google.gson.annotations.SerializedName;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class UkeClassDownloadBean extends PelleMexBaseResponseBean<UkeClassDownloadBean.DataBean> {



    public static class DataBean {

        /**
         * Maps the JSON key "switch" to this field, because switch is a Java keyword and cannot be
         * a field name.
         */
        @SerializedName("switch")
        private boolean switched;

        public boolean isSwitched() {
            return switched;
        }

        public void setSwitched(boolean aSwitch) {
            switched = aSwitch;
        }
    }
}
