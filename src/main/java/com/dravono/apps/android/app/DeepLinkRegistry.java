/*
 * Resolves an incoming URI string to one of three fixed deep link entries, each routing to
 * SignUpActivity. parseUri scans the list in order and returns the first entry whose pattern
 * matches, or null when none does.
 */
package com.dravono.apps.android.app;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DeepLinkRegistry implements Parser {
    public static final List<DeepLinkEntry> deepLinkEntries = Collections.unmodifiableList(
            Arrays.asList(
                    new DeepLinkEntry("eventapp://registration/event", DeepLinkEntry.Type.CLASS, SignUpActivity.class, null),
                    new DeepLinkEntry("eventapp://registration/login", DeepLinkEntry.Type.CLASS, SignUpActivity.class, null),
                    new DeepLinkEntry("eventapp://registration/signup", DeepLinkEntry.Type.CLASS, SignUpActivity.class, null)
            )
    );

    @Override public DeepLinkEntry parseUri(String uri) {
        for (DeepLinkEntry deepLinkEntry : deepLinkEntries) {
            if (deepLinkEntry.matches(uri)) {
                return deepLinkEntry;
            }
        }
        return null;
    }
}
