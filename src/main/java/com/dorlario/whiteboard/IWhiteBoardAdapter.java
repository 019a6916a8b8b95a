/*
 * Callback interface with three no-argument touch notifications for implementers to handle.
 */
package com.dorlario.whiteboard;

public interface IWhiteBoardAdapter{
    void touchUpClick();
    void touchUpMove();
    void touchDown();
}
