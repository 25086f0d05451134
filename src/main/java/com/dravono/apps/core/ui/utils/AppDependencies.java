/*
 * Interface whose implementers supply a date formatter, a utility repository, an AppColoring
 * object, a second base URL and a locale string.
 */
package com.dravono.apps.core.ui.utils;

import com.dravono.apps.core.data.UtilityRepository;
import app.coloring.AppColoring;
import com.dravono.apps.core.ui.utils.date.DateFormatter;

public interface AppDependencies {
    DateFormatter getUiConfig();

    UtilityRepository getDataSource();

    AppColoring getAnalyticsTracker();

    String getBaseUrl2();

    String getLocale();
}
