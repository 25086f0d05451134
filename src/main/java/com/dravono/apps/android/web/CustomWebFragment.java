package com.dravono.apps.android.web;

import com.dravono.apps.core.ui.web.web.WebViewFragment;

/**
 * The web page of the app's custom tab.
 */
public class CustomWebFragment extends WebViewFragment {
}
