/*
 * Adapts a label/value string pair to AddressItem: getAddressId returns value and getAddressName
 * returns label, so value serves as the item's identifier.
 */
package com.norrotia.course.usercenter.bean;

import com.norrotia.course.usercenter.widget.address.AddressItem;

public class AddressLabelBean extends AddressItem {

    private String label ;
    private String value;

    public AddressLabelBean(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String getAddressId() {
        return value;
    }

    @Override
    public String getAddressName() {
        return label;
    }
}
