/*
 * Injects an AppConfig2 into a WebViewFragment by assigning its appConfig field directly.
 */
package com.dravono.apps.core.ui.web.web;

import common.app.modules.core.AppConfig2;

public final class WebViewBinder {
    public static void bind(WebViewFragment instance, AppConfig2 value){
        instance.appConfig = value;
    }
}
