/*
 * Response bean whose data payload is a list of DataBean entries, each a category id with its
 * name.
 */
package com.norrotia.online.help.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 工单确认的分类列表
 */
public class ConfirmCategoryBean extends PelleMexBaseResponseBean<List<ConfirmCategoryBean.DataBean>> {

    /**
     * Serializable, so single entries can travel in an Intent or Bundle.
     */
    public static class DataBean implements Serializable {
        private long categoryId;
        private String categoryName;

        public long getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
