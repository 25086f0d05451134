package com.dravono.apps.android.app;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.Collections;

/**
 * DeepLinkDispatch's delegate over the app's registry (the library's annotation processor would
 * generate it; written by hand, as the tree's other generated code).
 */
public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
    public DeepLinkDelegate(DeepLinkRegistry deepLinkRegistry) {
        super(Collections.singletonList(deepLinkRegistry));
    }
}
