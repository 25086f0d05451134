package common.app.modules.core.navigation;

import android.content.Context;
import android.content.Intent;

/**
 * Intents into screens the core screens cannot name themselves; the app implements it.
 */
public interface CoreDependencies {
    /**
     * An intent that opens an app link (deep or universal) in the screen that shows it.
     */
    Intent createUniversalLinkIntent(Context context, String universalLink);

    /**
     * An intent that opens the session-expired screen in a new task.
     */
    Intent createSessionExpiredIntent(Context context);

    /**
     * The welcome screen, where the user signs in or continues as a guest.
     */
    Intent createWelcomeScreenIntent(Context context);
}
