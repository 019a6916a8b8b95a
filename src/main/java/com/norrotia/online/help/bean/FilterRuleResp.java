/*
 * Response holder for a set of device check rules: the base response type is parameterized with
 * DataBean, which pairs one work-order switch with eight FilterRule entries, one per checked item
 * such as the delays, CPU, memory and versions. Each FilterRule bundles the threshold, state
 * texts, suggestion texts and display values for one item, plus a flag saying whether its data is
 * filled in. Both types are plain mutable holders with getters and setters and no logic, so any
 * comparison against thresholds happens in the code that reads them.
 */
package com.norrotia.online.help.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * The generic argument fixes the payload type to DataBean, so this response carries a single
 * DataBean rather than a list.
 */
public class FilterRuleResp extends PelleMexBaseResponseBean<FilterRuleResp.DataBean> {

    public static class DataBean {
        /**
         * Shared instance holding only Java defaults: openWorkOrder is false and every rule field
         * is null, so code that falls back to it must null-check each rule getter.
         */
        public static final DataBean EMPTY = new DataBean();

        /**
         * False unless set, so a fresh DataBean or EMPTY reports the work order switch as off.
         */
        private boolean openWorkOrder;
        /**
         * The rule fields stay null until their setters run, so each rule getter can return null.
         */
        private FilterRule serverDelay;
        private FilterRule netDelay;
        private FilterRule routerDelay;
        private FilterRule cpuUtility;
        private FilterRule memoryOccupancy;
        private FilterRule cltVersion;
        private FilterRule sysVersion;

        public boolean isOpenWorkOrder() {
            return openWorkOrder;
        }

        public void setOpenWorkOrder(boolean openWorkOrder) {
            this.openWorkOrder = openWorkOrder;
        }

        public FilterRule getServerDelay() {
            return serverDelay;
        }

        public void setServerDelay(FilterRule serverDelay) {
            this.serverDelay = serverDelay;
        }

        public FilterRule getNetDelay() {
            return netDelay;
        }

        public void setNetDelay(FilterRule netDelay) {
            this.netDelay = netDelay;
        }

        public FilterRule getRouterDelay() {
            return routerDelay;
        }

        public void setRouterDelay(FilterRule routerDelay) {
            this.routerDelay = routerDelay;
        }

        public FilterRule getCpuUtility() {
            return cpuUtility;
        }

        public void setCpuUtility(FilterRule cpuUtility) {
            this.cpuUtility = cpuUtility;
        }

        public FilterRule getMemoryOccupancy() {
            return memoryOccupancy;
        }

        public void setMemoryOccupancy(FilterRule memoryOccupancy) {
            this.memoryOccupancy = memoryOccupancy;
        }

        public FilterRule getCltVersion() {
            return cltVersion;
        }

        public void setCltVersion(FilterRule cltVersion) {
            this.cltVersion = cltVersion;
        }

        public FilterRule getSysVersion() {
            return sysVersion;
        }

        public void setSysVersion(FilterRule sysVersion) {
            this.sysVersion = sysVersion;
        }

        /**
         * Holds the texts and values for one checked item; no constructor is declared, so it
         * starts with default values and is filled through its setters.
         */
        public static class FilterRule {
            private String fieldName;
            /**
             * The threshold is kept as a String, so any numeric comparison must parse it first and
             * handle a null or unparsable value.
             */
            private String threshold;
            private String badState;
            private String currentState;
            private String diagnoseSuggest;
            private String suggest;
            private String goodState;
            private String deviceDesc;
            /**
             * deviceState and imgResourceId default to 0 until set, and no range is enforced here.
             */
            private int deviceState;
            private int imgResourceId;
            /**
             * Defaults to false; nothing here ties it to the other fields, so it changes only when
             * setDataReady is called.
             */
            private boolean dataReady;

            public boolean isDataReady() {
                return dataReady;
            }

            public String getBadState() {
                return badState;
            }

            public String getCurrentState() {
                return currentState;
            }

            public String getDiagnoseSuggest() {
                return diagnoseSuggest;
            }

            public String getSuggest() {
                return suggest;
            }

            public String getGoodState() {
                return goodState;
            }

            public String getDeviceDesc() {
                return deviceDesc;
            }

            public int getDeviceState() {
                return deviceState;
            }

            public int getImgResourceId() {
                return imgResourceId;
            }

            public String getThreshold() {
                return threshold;
            }

            public String getFieldName() {
                return fieldName;
            }

            public void setFieldName(String fieldName) {
                this.fieldName = fieldName;
            }

            public void setThreshold(String threshold) {
                this.threshold = threshold;
            }

            public void setBadState(String badState) {
                this.badState = badState;
            }

            public void setCurrentState(String currentState) {
                this.currentState = currentState;
            }

            public void setDataReady(boolean dataReady) {
                this.dataReady = dataReady;
            }

            public void setDeviceDesc(String deviceDesc) {
                this.deviceDesc = deviceDesc;
            }

            public void setDeviceState(int deviceState) {
                this.deviceState = deviceState;
            }

            public void setDiagnoseSuggest(String diagnoseSuggest) {
                this.diagnoseSuggest = diagnoseSuggest;
            }

            public void setGoodState(String goodState) {
                this.goodState = goodState;
            }

            public void setImgResourceId(int imgResourceId) {
                this.imgResourceId = imgResourceId;
            }

            public void setSuggest(String suggest) {
                this.suggest = suggest;
            }
        }

    }
}
