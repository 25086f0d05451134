/*
 * Startup screen: onCreate inflates the splash layout, sets system UI flags on the window, then
 * chooses the next screen from session state. A logged-in user with a stored profile runs the
 * injected AppInitializer, tags crash and analytics reports with the user id, and goes to the main
 * screen. Everyone else goes to the welcome flow, unless guest mode is on, which also opens the
 * main screen.
 */
package com.dravono.apps.android.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import app.cache.CrashReporter;

import com.dravono.apps.android.AppInitializer;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.core.ui.base.ToolbarLessNavActivity;
import com.dravono.apps.data.model.SelfUser;
import com.dravono.apps.feature.login.welcome.WelcomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends ToolbarLessNavActivity {
  public AppInitializer dataPreloader;

  private final void hideSystemUi() {
    Window window = getWindow();
    Intrinsics.checkNotNullExpressionValue(window, "window");
    window.getDecorView().setSystemUiVisibility(6);
  }

  private final void navigateToNextScreen() {
    final Intent intent;
    SelfUser user = getSessionManager().getSafeSelfUser();

    // A logged-in session whose self user is null fails this test and falls through to the
    // guest-mode check.
    if (getSessionManager().isLoggedIn() && user != null) {
      AppInitializer appInitializer = this.dataPreloader;
      if (appInitializer != null) {
        appInitializer.initialize();
        CrashReporter.INSTANCE.setUser(user.getUserId(), user.getName());
        getAnalyticsTracker().setUserId(user.getUserId());
        intent = MainActivity.Companion.createIntent$default(MainActivity.Companion, this, null, 2, null);
      } else {
        // Reached only when dataPreloader was never injected; it throws rather than navigate.
        Intrinsics.throwUninitializedPropertyAccessException("dataPreloader");
        return;
      }

    } else if (!getSessionManager().isInGuestMode()) {
      intent = WelcomeActivity.Companion.createIntent(this);
    } else {
      intent = MainActivity.Companion.createIntent$default(MainActivity.Companion, this, null, 2, null);
    }
    // After 400 ms the chosen screen starts and finish removes the splash, so Back cannot return
    // to it.
    new Handler().postDelayed(new Runnable() {
      @Override
      public final void run() {
        startActivity(intent);
        finish();
      }
    }, 400);
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_splash);
    hideSystemUi();
    navigateToNextScreen();
  }

  @Override
  protected void onStateChanged(boolean enabled) {
  }
}
