/*
 * Wraps one String in a final field, returned unchanged by getText.
 */
package com.norrotia.course.framework.holder;

/**
 * 持有一段文本
 */
public class TextHolder {

    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
