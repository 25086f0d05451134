/*
 * Hosts a WebViewFragment inside activity_web_view and acts as that fragment's callbacks. The
 * fragment is built from the "url", "title" and "display_toolbar" extras that ArgsBuilder writes.
 * onCreate must run first, because it inflates the layout, installs the toolbar as the action bar
 * and stores the fragment that onBackPressed later consults. Close-style callbacks and the up
 * button finish the activity, while back first walks the web history. Progress and coloring
 * updates reach the progress bar through findCachedView, which memoizes view lookups by id.
 */
package com.dravono.apps.core.ui.web.web;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentTransaction;

import com.dravono.apps.core.R;
import app.coloring.AppColoring;
import com.dravono.apps.core.ui.base.BaseActivity;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ViewState;

import java.util.HashMap;
import java.util.Objects;

import kotlin.TuplesKt;

public abstract class BaseWebViewActivity<S extends ViewState, VM extends BaseViewModel<S>> extends BaseActivity<S, VM> implements WebViewFragment.WebViewCallbacks {
  private WebViewFragment webViewFragment;
  /**
   * Shared builder whose bundle keys match the ones onCreate reads, so intents made with it
   * round-trip.
   */
  public static final ArgsBuilder ARGS_BUILDER = new ArgsBuilder();

  /**
   * onClose, onDone, onCancelled, onDismissed and onFinished all just finish the activity, so any
   * of them ends the screen.
   */
  @Override
  public void onClose() {
    finish();
  }

  @Override
  public void onDone() {
    finish();
  }

  /**
   * Raw map from boxed view id to View, created lazily on the first lookup and never cleared here.
   */
  private HashMap viewCache;

  @Override
  public void onCancelled() {
    finish();
  }

  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    View view = (View) this.viewCache.get(id);
    // A missing entry, or a stored null from an id that was not found, triggers a fresh
    // findViewById, and that result is cached even when it is null.
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  @Override
  public void onProgressChanged(int progress) {
    ProgressBar progressBar = (ProgressBar) findCachedView(R.id.progressBar);
    // The bar is shown while progress is below 100 and hidden at 100 or above, so 42 shows it at
    // 42 and 100 hides it.
    progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    ProgressBar progressBar2 = (ProgressBar) findCachedView(R.id.progressBar);
    progressBar2.setProgress(progress);
  }

  @Override
  public Toolbar getToolbar() {
    Toolbar toolbar = (Toolbar) this.findCachedView(R.id.toolbarView);
    return toolbar;
  }

  @Override
  public void onBackPressed() {
    WebViewFragment fragment = this.webViewFragment;

    // Back moves through the web history when it can and closes the activity only once no history
    // is left; webViewFragment is set in onCreate.
    if (fragment.canGoBack()) {
      fragment = this.webViewFragment;
      fragment.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebViewFragment webViewFragment;
    // The layout must be inflated before getToolbar, whose lookup searches this content view.
    this.setContentView(R.layout.activity_web_view);
    this.setSupportActionBar((this.getToolbar()));
    final ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    Intent intent = this.getIntent();
    Bundle extras = intent.getExtras();
    if (extras != null) {
      WebViewFragment.Companion companion = WebViewFragment.Companion;
      final String title = extras.getString("title");
      final String url = extras.getString("url");
      // A bundle without "url" throws NullPointerException here instead of loading nothing.
      Objects.requireNonNull(url);
      // The toolbar defaults to shown when the extra is absent.
      final boolean displayToolbar = extras.getBoolean("display_toolbar", true);
      webViewFragment = companion.newInstance(title, url, false, displayToolbar);
      // Falls back to the default-argument factory if newInstance yields null; a missing bundle
      // takes the same path.
      if (webViewFragment == null) {
        webViewFragment = WebViewFragment.Companion.newInstanceDefault(companion, null, null, false, false, 11, null);
      }
    } else {
      webViewFragment = WebViewFragment.Companion.newInstanceDefault(WebViewFragment.Companion, null, null, false, false, 11, null);
    }
    this.webViewFragment = webViewFragment;
    final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.container, webViewFragment);
    transaction.commit();
    webViewFragment.setCallbacks(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow finishes the activity instead of navigating to a parent.
    if (item.getItemId() == android.R.id.home) {
      this.finish();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onDismissed() {
    this.finish();
  }

  @Override
  public void onFinished() {
    this.finish();
  }

  @Override
  protected void applyToolbarVisibility(boolean visible) {
  }

  @Override
  protected void applyColoring(AppColoring coloring) {
    super.applyColoring(coloring);
    ProgressBar progressBar = (ProgressBar) this.findCachedView(R.id.progressBar);
    // The progress bar tint follows the secondary color of the current app coloring.
    progressBar.setProgressTintList(ColorStateList.valueOf(coloring.getSecondaryColor()));
  }

  @Override
  public String handleUrl(String url) {
    WebViewFragment.WebViewCallbacks.DefaultImpls.handleUrl(this, url);
    return url;
  }

  @Override
  public boolean shouldOverrideUrl(String url) {
    return WebViewFragment.WebViewCallbacks.DefaultImpls.shouldOverrideUrl(this, url);
  }

  public static final class ArgsBuilder {
    public final Bundle createArgs(String url, String title, boolean displayToolbar) {
      return BundleKt.bundleOf(TuplesKt.to("url", url), TuplesKt.to("title", title), TuplesKt.to("display_toolbar", displayToolbar));
    }

    private ArgsBuilder() {
    }
  }
}
