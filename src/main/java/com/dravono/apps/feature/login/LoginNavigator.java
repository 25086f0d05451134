/*
 * Builds the Intents for screens that follow login. The login and signup intents get both tokens
 * and a signup flag, while the welcome intent needs only a Context.
 */
package com.dravono.apps.feature.login;

import android.content.Context;
import android.content.Intent;

public interface LoginNavigator {
    Intent createLoginIntent(Context context, String refreshToken, String accessToken, boolean isSignup);

    Intent createSignupIntent(Context context, String refreshToken, String accessToken, boolean isSignup);

    Intent createWelcomeIntent(Context context);
}
