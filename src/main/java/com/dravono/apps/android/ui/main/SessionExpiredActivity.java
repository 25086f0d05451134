/*
 * Shows a session-expired screen whose login button starts the welcome-screen intent built by the
 * base activity's navigator. When coloring is applied, the button is tinted with the secondary
 * color. IntentFactory builds the intent that launches this screen with two added flags.
 */
package com.dravono.apps.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.core.ui.base.BaseActivity;
import com.dravono.apps.core.ui.utils.ViewUtils;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.coloring.AppColoring;

public final class SessionExpiredActivity extends BaseActivity {
  public static final SessionExpiredActivity.IntentFactory Companion = new SessionExpiredActivity.IntentFactory(null);
  /**
   * Created lazily by findViewCached.
   */
  private HashMap viewCache;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(com.dravono.apps.android.sparkchange.R.layout.activity_session_expired);
    // The lookup follows setContentView; an earlier lookup would return null, though
    // findViewCached would retry it on the next call.
    Button loginButton = (Button)this.findViewCached(ResourceIds.loginButton);
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        SessionExpiredActivity activity = SessionExpiredActivity.this;
        // Each tap starts the welcome screen; this activity is not finished here.
        activity.startActivity(activity.getNavigator().createWelcomeScreenIntent(SessionExpiredActivity.this));
      }
    });
  }

  @Override
  protected void applyColoring(AppColoring coloring) {
    super.applyColoring(coloring);
    Button loginButton = (Button)this.findViewCached(ResourceIds.loginButton);
    // The tint list is built from the single secondary color, and the SRC_OVER mode set next draws
    // it over the button's background.
    loginButton.setBackgroundTintList(ViewUtils.toColorStateList(coloring.getSecondaryColor()));
    loginButton = (Button)this.findViewCached(ResourceIds.loginButton);
    loginButton.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
  }

  /**
   * Same lazy cache as in MainActivity: a null lookup is stored but retried on the next call.
   */
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  public static final class IntentFactory {
    private IntentFactory() {
    }

    public final Intent createIntent(Context context) {
      Intent intent = new Intent(context, com.dravono.apps.android.ui.main.SessionExpiredActivity.class);
      // addFlags combines these with any flags already on the intent.
      intent.addFlags(268435456);
      intent.addFlags(32768);
      return intent;
    }

    public IntentFactory(DefaultConstructorMarker marker) {
      this();
    }
  }
}
