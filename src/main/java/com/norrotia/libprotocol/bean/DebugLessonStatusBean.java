/*
 * Pairs an int debug level, 0 by default, with a nested record holding a uuid and a status flag;
 * the uuid is fixed when the record is built, while the status can be changed later.
 */
package com.norrotia.libprotocol.bean;

public class DebugLessonStatusBean {

    private DataBean ukeUserDebugInfo;
    private int debugLevel;

    public int getDebugLevel() {
        return debugLevel;
    }

    public DataBean getUkeUserDebugInfo() {
        return ukeUserDebugInfo;
    }

    public void setDebugLevel(int debugLevel) {
        this.debugLevel = debugLevel;
    }

    public void setUkeUserDebugInfo(DataBean ukeUserDebugInfo) {
        this.ukeUserDebugInfo = ukeUserDebugInfo;
    }

    public static class DataBean {

        private Boolean status;
        private String uuid;

        public DataBean(String uuid) {
            this.uuid = uuid;
        }


        public String getUuid() {
            return uuid;
        }


        /**
         * status is a boxed Boolean that the constructor leaves null, so this reports false until
         * setStatus is called.
         */
        public boolean isStatus() {
            return status == null ? false : status;
        }


        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
