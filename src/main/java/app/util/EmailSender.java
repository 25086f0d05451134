/*
 * Starts the launcher entry of an e-mail app through a main-action selector intent, in a new task,
 * rather than composing a message.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the user's e-mail app.
 */
public final class EmailSender {

    private EmailSender() {
    }

    public static void openEmailApp(Activity activity) {
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
