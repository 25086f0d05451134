/*
 * URL span that keeps link styling but draws its text without an underline.
 */
package com.dravono.apps.core.ui.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

public final class NoUnderlineUrlSpan extends URLSpan {
    public NoUnderlineUrlSpan(String url) {
        super(url);
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, which turns underlining on, so this setting wins.
        ds.setUnderlineText(false);
    }
}
