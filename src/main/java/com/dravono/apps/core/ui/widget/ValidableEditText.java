package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input whose text is checked by a ValidityChecker.
 */
public class ValidableEditText extends AppCompatEditText {
    public interface ValidityChecker {
        boolean isValid(CharSequence text);
    }

    private ValidityChecker validityChecker;

    public ValidableEditText(Context context) {
        super(context);
    }

    public ValidableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValidityChecker(ValidityChecker validityChecker) {
        this.validityChecker = validityChecker;
    }

    /**
     * Valid when no checker is set.
     */
    public boolean isValid() {
        // The checker runs on every call; nothing is cached.
        return this.validityChecker == null || this.validityChecker.isValid(getText());
    }

    /**
     * Checks the text and marks the field with an error sign while it is not valid.
     */
    public boolean validate() {
        boolean valid = isValid();
        // null clears the error. The empty message shows only the error sign.
        setError(valid ? null : "");
        return valid;
    }
}
