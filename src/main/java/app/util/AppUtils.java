package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dravono.apps.core.ui.utils.navigation.Navigator;

/**
 * Small helpers of the legacy screens: build flag, sizes, theme colours, keyboard, e-mail check
 * and clipboard.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * This is a release build (the app's configuration says isDebug = false).
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * Converts density-independent pixels to pixels of the current screen.
     */
    public static int dpToPx(float dp) {
        // Uses the system display's density, not a context's. For example, 24 dp at density 2.75
        // gives 66 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The colour the context's theme gives the attribute.
     */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view still supplies a window token.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmail(String email) {
        // Null gives false rather than throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Forgets what the legacy screens kept of the session (SessionPrefs) and, when restart is
     * true, starts the app again from its launcher screen in a new task.
     */
    public static void clearSessionAndRestart(Activity activity, boolean restart) {
        // apply() writes asynchronously. The restart below does not wait for the file to be
        // written.
        activity.getSharedPreferences(SessionPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        if (restart) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            // With NEW_TASK, CLEAR_TASK removes every activity of the existing task, so Back does
            // not return to the old screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // Finishing after startActivity, so the current screen does not stay under the new
            // task.
            activity.finish();
        }
    }

    /**
     * The local part of a logout (after the server's): forgets the session and what the legacy
     * screens kept, and starts the app again from its launcher screen.
     */
    public static void logout(Context context) {
        ((Navigator) context.getApplicationContext()).getConfig().clearSession();
        // Clears the tokens through the app config first, then the prefs file. Only the prefs file
        // is cleared by clearSessionAndRestart.
        context.getSharedPreferences(SessionPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
