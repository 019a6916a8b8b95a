/*
 * Lists virtual commodities per user. The top level holds VirtualCommodity entries, each with a
 * userId, commodity type strings, and medal and portrait widget lists. Medals and portrait widgets
 * share the PortraitWidgetMedal type, which carries an image and a name.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class UserVirtualCommodityBean {


    /**
     * No setter exists at any level, so these lists stay null unless filled by reflection; callers
     * iterating them must handle null as well as empty.
     */
    private List<VirtualCommodity> userVirtualCommodities;

    public List<VirtualCommodity> getUserVirtualCommodities() {
        return userVirtualCommodities;
    }

    public static class VirtualCommodity {
        private String userId;
        private List<String> commodityTypes;
        private List<PortraitWidgetMedal> medals;
        private List<PortraitWidgetMedal> portraitWidgets;

        public List<String> getCommodityTypes() {
            return commodityTypes;
        }

        public List<PortraitWidgetMedal> getMedals() {
            return medals;
        }

        public List<PortraitWidgetMedal> getPortraitWidgets() {
            return portraitWidgets;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class PortraitWidgetMedal {

        private String commodityImg;
        private String commodityName;

        public String getCommodityImg() {
            return commodityImg;
        }

        public String getCommodityName() {
            return commodityName;
        }
    }
}
