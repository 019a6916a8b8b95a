/*
 * Gives empty bodies for all three TextWatcher callbacks, so a subclass overrides only what it
 * needs; being abstract, it cannot be instantiated as is.
 */
package com.cyvozo.pellemex.mini.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现，只覆写需要的回调
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
