/*
 * Concrete web view screen with no state rendering, backed by a DefaultViewModel. Launcher builds
 * the intents that open it, and it hands URLs that match a deep link to the navigator when the
 * caller resolves to a BaseActivity.
 */
package com.dravono.apps.core.ui.web.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.dravono.apps.core.ui.base.BaseActivity;
import com.dravono.apps.core.ui.base.DefaultViewModel;
import com.dravono.apps.core.ui.base.ViewState;
import com.dravono.apps.core.ui.utils.DeepLinkHandler;
import com.dravono.apps.core.ui.utils.ViewUtils;

import java.util.HashMap;

public class WebViewActivity extends BaseWebViewActivity<ViewState, DefaultViewModel> implements WebViewFragment.WebViewCallbacks {
  public static final Launcher LAUNCHER = new Launcher();

  @Override
  public void render(ViewState state) {

  }

  @Override
  public DefaultViewModel getViewModel() {
    // ViewModelProviders scopes the model to this activity, so repeated calls return the same
    // instance.
    ViewModel viewModel = ViewModelProviders.of(this).get(DefaultViewModel.class);
    return (DefaultViewModel) viewModel;
  }

  public static final class Launcher {
    private Launcher() {
    }

    // Default-argument bridge: bit 8 of the mask means displayToolbar was omitted.
    public static Intent createIntentDefault(Launcher launcher, Context context, String url, String title, boolean displayToolbar, int mask, Object marker) {
      return launcher.createIntent(context, url, title, (mask & 8) != 0 ? true : displayToolbar);
    }

    public final Intent createIntent(Context context, String url, String title, boolean displayToolbar) {
      Activity activity = ViewUtils.findActivity(context);
      BaseActivity baseActivity = (BaseActivity) (activity instanceof BaseActivity ? activity : null);
      // A deep-link URL opened from a context that resolves to no BaseActivity still falls through
      // to the web view intent.
      if (DeepLinkHandler.instance.matchesAnyLink(url) && baseActivity != null) {
        return baseActivity.getNavigator().createUniversalLinkIntent(context, url);
      }
      Intent intent = new Intent(context, WebViewActivity.class);
      // The extras come from the shared ArgsBuilder, so BaseWebViewActivity.onCreate finds them
      // under its keys.
      intent.putExtras(ARGS_BUILDER.createArgs(url, title, displayToolbar));
      return intent;
    }
  }
  /**
   * Separate from the base class's private cache; because findCachedView is overridden, base-class
   * lookups such as getToolbar use this map.
   */
  private HashMap viewCache;

  @Override
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
