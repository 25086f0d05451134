/*
 * Click listener that routes only URLs starting with the lowercase prefix http through
 * DeepLinkHandler.
 */
package com.dravono.apps.core.ui.utils;

import android.widget.TextView;

import kotlin.text.StringsKt;

public final class HttpLinkHandler implements me.saket.bettermovementmethod.BetterLinkMovementMethod.OnLinkClickListener {
    @Override
    public boolean onClick(TextView textView, String url) {
        // Mask 28 resolves to a null title, openExternal false and forceTitleBar false; any other
        // URL returns false without opening anything.
        return StringsKt.startsWith(url, "http", false) && DeepLinkHandler.openUrlFromView$default(DeepLinkHandler.instance, textView, url, null, false, false, 28, null);
    }
}
