/*
 * Abstract TextWatcher with empty before-change and on-change callbacks, leaving subclasses to
 * implement only afterTextChanged.
 */
package com.dravono.apps.core.ui.utils;

import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
