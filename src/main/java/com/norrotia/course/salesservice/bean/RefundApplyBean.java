/*
 * Models one row of the refund-application list. type selects the kind of row, and content,
 * selected and showEditBox are read according to it.
 */
package com.norrotia.course.salesservice.bean;

public class RefundApplyBean {
    /**
     * These constants are the values of type. A new bean has type 0, which matches none of them.
     */
    public static final int TEXT_TITLE_CHAPTER = 1;
    public static final int TEXT_TITLE_SECTION = 2;
    public static final int TEXT_TITLE_REASON = 3;

    private int type;//1,大章节课程title item,2，小节hh课程title item,3, 退款原因item
    private String content;//type == 1|| type == 2= 标题名称, type == 3 = 退款理由
    private boolean selected;//type == 3,退款理由是否选中
    private boolean showEditBox;//type == 3, "其他"理由是否展示输入框

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowEditBox() {
        return showEditBox;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowEditBox(boolean showEditBox) {
        this.showEditBox = showEditBox;
    }

    public void setType(int type) {
        this.type = type;
    }
}
