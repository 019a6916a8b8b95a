/*
 * Declares two message callbacks whose varargs strings arrive as an empty array when none are
 * passed.
 */
package com.cyvozo.pellemex.mini.listener;

public interface MessageListener {
    void onTextMessage(String... strings);

    void onCodeMessage(int code, String... strings);
}
