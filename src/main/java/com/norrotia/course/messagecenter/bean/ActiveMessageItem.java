/*
 * Wraps one ActiveContentBean.Datum with a row type, TYPE_ITEM or TYPE_ITEM_WITH_IMAGE, which the
 * multi-item adapter interface reads through getItemType to pick a row layout.
 */
package com.norrotia.course.messagecenter.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ActiveMessageItem implements MultiItemEntity, Serializable {
    public final static int TYPE_ITEM = 1;
    public final static int TYPE_ITEM_WITH_IMAGE = 2;

    private int itemType;
    private ActiveContentBean.Datum mActiveContentBean;

    /**
     * The type is fixed here, with no setter and no check against the two constants, while the
     * Datum can still be swapped later.
     */
    public ActiveMessageItem(int type, ActiveContentBean.Datum activeContentBean) {
        itemType = type;
        mActiveContentBean = activeContentBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ActiveContentBean.Datum getmActiveContentBean() {
        return mActiveContentBean;
    }

    public void setmActiveContentBean(ActiveContentBean.Datum mActiveContentBean) {
        this.mActiveContentBean = mActiveContentBean;
    }
}
