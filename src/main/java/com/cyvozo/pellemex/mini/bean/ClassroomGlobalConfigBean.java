package com.cyvozo.pellemex.mini.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * 教室全局配置（syncClassroomConfig 的返回）
 */
public class ClassroomGlobalConfigBean extends PelleMexBaseResponseBean<ClassroomGlobalConfigBean.DataBean> {

    public static class DataBean {
        private Config config;

        public Config getConfig() {
            return config;
        }
    }

    public static class Config {
        private Items items;

        public Items getItems() {
            return items;
        }
    }

    public static class Items {
        /**
         * 工单匹配规则，JSON 数组文本
         */
        private String workOrderPattern;
        /**
         * AI课举手提示文案
         */
        private String AIClassHandsUpTip;

        public String getWorkOrderPattern() {
            return workOrderPattern;
        }

        public String getAIClassHandsUpTip() {
            return AIClassHandsUpTip;
        }
    }
}
