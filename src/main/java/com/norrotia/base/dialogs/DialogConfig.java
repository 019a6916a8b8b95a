/*
 * Holds the options MessageDialog reads: texts, color resource ids, gravity, visibility and bold
 * flags. The twelve-argument constructor sets every field except choices and the two bold flags.
 * Each other constructor chains to it, directly or through the eleven-argument form, and supplies
 * fixed defaults. A color of 0 means not set, and MessageDialog then keeps the layout's color.
 */
package com.norrotia.base.dialogs;

import android.view.Gravity;

import java.util.ArrayList;

public class DialogConfig {
    /**
     * Null until setChoices is called; no constructor fills it.
     */
    private ArrayList<String> choices;
    private int contentColor;
    private String content;
    private String leftText;
    private String rightText;
    /**
     * Boxed, but every constructor stores a non-null value. setLeftVisible accepts null, and
     * MessageDialog then throws when it unboxes the value.
     */
    private Boolean leftVisible;
    private String title;
    private Boolean titleVisible;
    private Boolean cancelable;
    private int leftTextColor;
    private int rightTextColor;
    private int lineColor;
    private int gravity;
    /**
     * Only the thirteen-argument constructor sets these; otherwise both stay false.
     */
    private  boolean titleBold;
    private  boolean buttonBold;

    public DialogConfig(String content, String leftText, String rightText, boolean leftVisible,
                        int contentColor, int leftTextColor, int rightTextColor,
                        int gravity, String title, boolean titleVisible, int lineColor, boolean cancelable) {
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftVisible = leftVisible;
        this.contentColor = contentColor;
        this.leftTextColor = leftTextColor;
        this.rightTextColor = rightTextColor;
        this.gravity = gravity;
        this.title = title;
        this.titleVisible = titleVisible;
        this.lineColor = lineColor;
        this.cancelable = cancelable;
    }


    public int getLeftTextColor() {
        return this.leftTextColor;
    }

    public int getRightTextColor() {
        return this.rightTextColor;
    }

    public String getRightText() {
        return this.rightText;
    }

    public String getLeftText() {
        return this.leftText;
    }

    public int getContentColor() {
        return this.contentColor;
    }

    public String getContent() {
        return this.content;
    }

    public Boolean getCancelable() {
        return this.cancelable;
    }

    public int getGravity() {
        return this.gravity;
    }


    public Boolean getLeftVisible() {
        return this.leftVisible;
    }

    public Boolean isTitleVisible() {
        return this.titleVisible;
    }

    public ArrayList<String> getChoices() {
        return this.choices;
    }


    public int getLineColor() {
        return lineColor;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isButtonBold(){
        return buttonBold;
    }

    public boolean isTitleBold(){
        return titleBold;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLeftVisible(Boolean leftVisible) {
        this.leftVisible = leftVisible;
    }

    public void setChoices(ArrayList<String> choices) {
        this.choices = choices;
    }

    public DialogConfig(String content, String leftText, String rightText, boolean leftVisible,
                        int contentColor, int leftTextColor, int rightTextColor,
                        int gravity, String title, boolean titleVisible, int lineColor) {
        // Fills cancelable with true, as the thirteen-argument form also does.
        this(content,leftText,rightText,leftVisible,contentColor,leftTextColor,rightTextColor,gravity,title,titleVisible,lineColor, true);
    }

    public DialogConfig(String content, String leftText, String rightText, boolean leftVisible,
                        int contentColor, int leftTextColor, int rightTextColor,
                        int gravity, String title,boolean titleBold,boolean buttonBold, boolean titleVisible, int lineColor) {
        // The chained call must come first in Java, so the bold flags are assigned after it.
        this(content,leftText,rightText,leftVisible,contentColor,leftTextColor,rightTextColor,gravity,title,titleVisible,lineColor, true);
        this.titleBold = titleBold;
        this.buttonBold = buttonBold;
    }
    /**
     * Example: ("Saved", "No", "Yes") gives both buttons, horizontally centred content, no title,
     * and 0 for every color, so the layout's colors are kept.
     */
    public DialogConfig(String content, String leftText, String rightText ) {
        this(content,leftText,rightText,true,0,0,0,Gravity.CENTER_HORIZONTAL,
                "", false, 0);
    }

    public DialogConfig(String content, String leftText, String rightText, int contentColor) {
        this(content,leftText,rightText,true,contentColor,0,0,Gravity.CENTER_HORIZONTAL,
                "", false, 0);
    }

    /**
     * leftText is empty and leftVisible is false, so MessageDialog shows only the right button.
     */
    public DialogConfig(String content, String rightText, int contentColor) {
        this(content,"",rightText,false,contentColor,0,0,Gravity.CENTER_HORIZONTAL,
                "", false, 0);
    }

    /**
     * Overloading picks this form for four Strings and the contentColor form for three Strings
     * plus an int. Here the title comes first, content second, and the title is made visible.
     */
    public DialogConfig(String title, String content, String leftText, String rightText ) {
        this(content,leftText,rightText,true,0,0,0,Gravity.CENTER_HORIZONTAL,
                title, true, 0);
    }




}
