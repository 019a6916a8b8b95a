/*
 * Generic row for a selection dialog: an id and a label, flags for full and selected, and an
 * optional list of SubjectVOListBean entries shared with SelectGradeSubjectBean. Nothing links
 * itemIsFull to the subjects' own full flags, so each is set separately. Unlike those beans it is
 * not Serializable.
 */
package com.norrotia.course.salesservice.bean;

import java.util.List;

public class SelectDialogItem {
    private int itemId;
    private String item;
    private boolean itemIsFull;
    private boolean itemSelected;

    /**
     * Null until setSubjectVOList is called. The setter keeps the caller's list instance.
     */
    private List<SelectGradeSubjectBean.SubjectVOListBean> subjectVOList;

    public String getItem() {
        return item;
    }

    public int getItemId() {
        return itemId;
    }

    public List<SelectGradeSubjectBean.SubjectVOListBean> getSubjectVOList() {
        return subjectVOList;
    }

    public boolean isItemIsFull() {
        return itemIsFull;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemIsFull(boolean itemIsFull) {
        this.itemIsFull = itemIsFull;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    public void setSubjectVOList(List<SelectGradeSubjectBean.SubjectVOListBean> subjectVOList) {
        this.subjectVOList = subjectVOList;
    }

}
