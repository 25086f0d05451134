package com.dravono.apps.android.link;

import android.net.Uri;

/**
 * App links as the screens receive them.
 */
public final class LoadingItemsFactory {
    /**
     * No instances; the class only holds static helpers.
     */
    private LoadingItemsFactory() {
    }

    /**
     * Uri.parse does not validate, so malformed text still yields a Uri.
     */
    public static Uri parseLink(String link) {
        return Uri.parse(link);
    }
}
