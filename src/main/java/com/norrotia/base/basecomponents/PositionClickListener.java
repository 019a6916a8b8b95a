/*
 * Callback invoked with the position of a clicked item; it also declares two integer type
 * constants.
 */
package com.norrotia.base.basecomponents;

public interface PositionClickListener {
    int TYPE_ONE = 0x01;
    int TYPE_TWO = 0x02;

    void onClick(int position);
}
