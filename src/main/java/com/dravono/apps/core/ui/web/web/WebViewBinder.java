package com.dravono.apps.core.ui.web.web;

import com.dravono.apps.AppConfig;

public final class WebViewBinder {
    /**
     * Injects the configuration straight into the fragment's field.
     */
    public static void bind(WebViewFragment instance, AppConfig value){
        instance.appConfig = value;
    }
}
