/*
 * Holds the classroom-wide configuration nested as data, then config, then items, and each level
 * exposes only getters. Values therefore come only from deserializing a response. A level missing
 * from the response leaves its field null, so callers must check each step of the chain. Missing
 * boolean switches read as false.
 */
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
        /**
         * 课堂开关：金币点赞、举手弹窗、隐藏排名、关闭红包、训练室
         */
        private boolean coinPraise;
        private boolean handUpPopup;
        private boolean hideRank;
        private boolean redPacketOff;
        private boolean drillRoom;

        /**
         * Returned as raw JSON text; turning it into an array is left to the caller.
         */
        public String getWorkOrderPattern() {
            return workOrderPattern;
        }

        public String getAIClassHandsUpTip() {
            return AIClassHandsUpTip;
        }

        public boolean isCoinPraise() {
            return coinPraise;
        }

        public boolean isHandUpPopup() {
            return handUpPopup;
        }

        public boolean isHideRank() {
            return hideRank;
        }

        public boolean isRedPacketOff() {
            return redPacketOff;
        }

        public boolean isDrillRoom() {
            return drillRoom;
        }
    }
}
