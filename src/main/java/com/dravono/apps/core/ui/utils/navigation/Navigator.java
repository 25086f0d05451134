/*
 * Contract for app-wide services: listener registration, the session store, the access repository,
 * the base URL, home and web intents built from a Context, and typefaces loaded from an asset
 * path.
 */
package com.dravono.apps.core.ui.utils.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.store.ModelStore;

public interface Navigator {
  void registerListener(NavigationListener listener);

  ModelStore getSession();
  AccessRepository getConfig();
  String getBaseUrl();
  Intent createHomeIntent(Context context);
  Intent createWebIntent(Context context);
  Typeface loadTypeface(String assetPath);
}
