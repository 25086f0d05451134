/*
 * Receives the registration deep links or an IntentFactory intent, reads token and flag extras,
 * asks the injected LoginNavigator for the signup intent, starts it and finishes itself.
 * IntentFactory.createIntent writes the same four extra keys that onCreate reads, so the key
 * strings in both places must stay in step. NavigatorInjector must set navigator before onCreate
 * runs.
 */
package com.dravono.apps.android.app;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.dravono.apps.core.ui.base.BaseActivity;
import com.dravono.apps.feature.login.LoginNavigator;

/**
 * Entry point for DeepLinkDispatch
 */
@DeepLink({
        "eventapp://registration/event",
        "eventapp://registration/signup",
        "eventapp://registration/login"
})
public final class SignUpActivity extends BaseActivity {
    public static final IntentFactory INTENT_FACTORY = new IntentFactory(null);
    // Must be assigned before onCreate; if it is null there, onCreate throws
    // UninitializedPropertyAccessException and starts nothing.
    public LoginNavigator navigator;

    @Override // com.dravono.apps.core.ui.base.BaseActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String accessToken;
        String refreshToken;
        boolean isSignup;
        boolean shouldClearBackStack;
        Intent intent;
        accessToken = getIntent().getStringExtra("access_token");
        refreshToken = getIntent().getStringExtra("refresh_token");
        // Both flags default to true, so a bare deep link with no extras selects signup and clears
        // the back stack.
        isSignup = getIntent().getBooleanExtra("signup", true);
        shouldClearBackStack = getIntent().getBooleanExtra("clear_back_stack", true);
        LoginNavigator loginNavigator = this.navigator;
        if (loginNavigator != null) {
            // getStringExtra yields null for an absent key, so a missing token throws
            // NullPointerException here, with the refresh token checked first, before any intent
            // is built.
            Intrinsics.checkNotNullExpressionValue(refreshToken, "refreshToken");
            Intrinsics.checkNotNullExpressionValue(accessToken, "accessToken");
            intent = loginNavigator.createSignupIntent(this, refreshToken, accessToken, isSignup);
            if (shouldClearBackStack) {
                // Start the target in a fresh task, clearing the existing back stack
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
            // Removes this activity so Back does not return to it.
            finish();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigator");
        throw null;
    }

    /**
     * Builds intents that open this activity.
     */
    public static final class IntentFactory {
        private IntentFactory() {
        }

        public /* synthetic */ IntentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Passing false for shouldClearBackStack leaves the target intent's flags as
         * LoginNavigator built them.
         */
        public final Intent createIntent(Context context, String refreshToken, String accessToken, boolean isSignup, boolean shouldClearBackStack) {
            Intent signUpIntent = new Intent(context, SignUpActivity.class);
            signUpIntent.putExtra("access_token", accessToken);
            signUpIntent.putExtra("refresh_token", refreshToken);
            signUpIntent.putExtra("signup", isSignup);
            signUpIntent.putExtra("clear_back_stack", shouldClearBackStack);
            return signUpIntent;
        }
    }
}
