/*
 * Binds the generic base response bean to DataBean, which nests one ConfigBean carrying a map of
 * string items and a version string. Every accessor here stores or returns the reference as is, so
 * a null config or a null items map reaches callers unchanged and must be checked before use.
 */
package com.norrotia.course.homepage.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.Map;

/**
 * des:课程降级config对象
 */

public class ClassDegradeConfigBean extends PelleMexBaseResponseBean<ClassDegradeConfigBean.DataBean> {
    public static class DataBean {
        private ConfigBean config;

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public static class ConfigBean {
            private Map<String,String> items;
            private String version;

            public Map<String, String> getItems() {
                return items;
            }

            public String getVersion() {
                return version;
            }

            public void setItems(Map<String, String> items) {
                this.items = items;
            }

            public void setVersion(String version) {
                this.version = version;
            }

        }
    }
}
