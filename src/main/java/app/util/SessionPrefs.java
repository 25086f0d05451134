package app.util;

import android.content.Context;

import com.dravono.apps.core.ui.utils.navigation.Navigator;
import com.dravono.apps.legacy.bo.Token;

/**
 * What the legacy sign-up keeps between screens: the last e-mail typed in, and the session's
 * tokens (stored by the app's access repository, where the API calls read them).
 */
public final class SessionPrefs {
    /**
     * Package-private so AppUtils clears this same file.
     */
    static final String PREFS_NAME = "legacy_session";
    private static final String LAST_USER_EMAIL = "last_user_email";

    private SessionPrefs() {
    }

    public static String getLastUserEmail(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(LAST_USER_EMAIL, null);
    }

    public static void saveLastUserEmail(Context context, String email) {
        // A null email removes the key.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(LAST_USER_EMAIL, email).apply();
    }

    /**
     * The tokens go to the app config, not this prefs file. Clearing the file does not drop them.
     */
    public static void saveToken(Context context, Token token) {
        ((Navigator) context.getApplicationContext()).getConfig().saveTokens(token.access_token, token.refresh_token);
    }
}
