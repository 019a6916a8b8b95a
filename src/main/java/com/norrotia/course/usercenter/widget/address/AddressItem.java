/*
 * Base type for one address entry in the picker: subclasses supply the id and display name, while
 * this class holds the selection flag and list index that the dialog writes and reads.
 */
package com.norrotia.course.usercenter.widget.address;

public abstract class AddressItem {

    /**
     * 是否选中
     */
    private boolean selected = false;

    /**
     * 地址当前所在list中的位置
     */
    int itemPosition;

    public abstract String getAddressId();

    public abstract String getAddressName();

    public int getItemPosition() {
        return itemPosition;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
