/*
 * Runs the login web page and catches its redirect back into the app. LoginIntents builds the
 * launch Intent with the login URL and a perform-login flag. When the page redirects to the app's
 * registration address with both tokens, shouldOverrideUrl reads that flag. The activity then
 * either logs in itself through LoginViewModel and finishes once render sees didLogIn, or starts
 * the screen that the injected navigator returns. A previously created static instance on the
 * Companion field holds the intent builder.
 */
package com.dravono.apps.feature.login;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import java.util.HashMap;

import com.dravono.apps.core.ui.web.web.BaseWebViewActivity;
import common.app.modules.core.AppConfig2;

public final class LoginWebViewActivity extends BaseWebViewActivity<LoginViewState, LoginViewModel> {
    public static final class LoginIntents {
        private LoginIntents() {
        }

        public LoginIntents(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context, AppConfig2 config, boolean performLogin) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(config, "config");
            Intent intent = new Intent(context, LoginWebViewActivity.class);
            // The redirect_url scheme and authority match what shouldOverrideUrl later intercepts,
            // so changing one without the other stops the redirect from being caught.
            Bundle bundle = BaseWebViewActivity.ARGS_BUILDER.createArgs(config.getLoginUrl() + "?include_refresh_token=true&redirect_url=eventapp://registration/signup", null, true);
            // Stored alongside the web arguments and read back lazily through PerformLoginFlag.
            bundle.putBoolean("key_perform_login", performLogin);
            intent.putExtras(bundle);
            return intent;
        }
    }

    // Lazily reads whether the activity should log in itself instead of navigating on.
    private final class PerformLoginFlag extends Lambda<Boolean> implements Function0<Boolean> {
        PerformLoginFlag() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            // Defaults to false when the extra is absent, which sends the redirect to the
            // navigator path.
            return LoginWebViewActivity.this.getIntent().getBooleanExtra("key_perform_login", false);
        }
    }

    public static final LoginIntents Companion = new LoginIntents(null);
    public LoginNavigator navigator;
    private HashMap viewCache17;

    /**
     * Lazy, so the Intent is read only on first use, after the activity has received it, and the
     * value is then kept.
     */
    private final Lazy performLogin = LazyKt.lazy(new PerformLoginFlag());

    private final boolean getPerformLogin() {
        return ((Boolean) this.performLogin.getValue()).booleanValue();
    }

    @Override
    public View findCachedView(int id) {
        // The map is created on first lookup. A null result is stored but reads as a miss, so a
        // view that is not found is searched for again on the next call.
        if (this.viewCache17 == null) {
            this.viewCache17 = new HashMap();
        }
        View view = (View) this.viewCache17.get(id);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache17.put(id, findViewById);
        return findViewById;
    }

    /**
     * Left empty, so the toolbar visibility is never changed on this screen.
     */
    @Override
    protected void applyToolbarVisibility(boolean shouldShow) {
    }

    @Override
    public LoginViewModel createViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(LoginViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026ginViewModel::class.java)");
        return (LoginViewModel) viewModel;
    }

    @Override
    public void render(LoginViewState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Only a finished login has an effect here. Loading and error states leave the screen
        // unchanged.
        if (state.getDidLogIn()) {
            finish();
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        Uri parse = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(parse, "Uri.parse(this)");
        boolean booleanQueryParameter = parse.getBooleanQueryParameter("signup", false);
        String queryParameter = parse.getQueryParameter("access_token");
        String queryParameter2 = parse.getQueryParameter("refresh_token");
        if (!Intrinsics.areEqual(parse.getScheme(), "eventapp") || !Intrinsics.areEqual(parse.getAuthority(), "registration") || queryParameter == null || queryParameter2 == null) {
            return super.shouldOverrideUrl(url);
        }
        if (getPerformLogin()) {
            // queryParameter2 is the refresh token and goes first, matching logIn's (refreshToken,
            // accessToken) order.
            getViewModel().logIn(queryParameter2, queryParameter);
        } else {
            LoginNavigator loginNavigator = this.navigator;
            if (loginNavigator != null) {
                startActivity(loginNavigator.createLoginIntent(this, queryParameter2, queryParameter, booleanQueryParameter));
            } else {
                // Reached only if the navigator was never injected. The call throws, so the throw
                // null that follows never runs.
                Intrinsics.throwUninitializedPropertyAccessException("navigator");
                throw null;
            }
        }
        // Returning true means the WebView does not load the redirect URL itself.
        return true;
    }
}
