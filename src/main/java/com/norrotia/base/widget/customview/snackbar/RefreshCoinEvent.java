package com.norrotia.base.widget.customview.snackbar;

/**
 * Posted after a reward so screens showing the coin balance reload it.
 */
public class RefreshCoinEvent {
}
