package com.norrotia.base.gray.bean;

import java.util.Map;

/**
 * Gray-release rules of the user: config.items maps a rule id to its name, all under one version.
 */
public class GrayBean {

    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public static class ConfigBean {
        private String version;
        private Map<String, String> items;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public Map<String, String> getItems() {
            return items;
        }

        public void setItems(Map<String, String> items) {
            this.items = items;
        }
    }

    /**
     * One rule that is on for the user.
     */
    public static class ConfigGrayBean {
        private String name;
        private String version;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
