package common.app.modules.core.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravono.apps.core.ui.model.ChatRoomModel;
import com.dravono.apps.core.ui.model.Editable2;

import common.app.modules.core.AppConfig2;

import java.util.List;

/**
 * Intents into screens the core screens cannot name themselves; the app implements it.
 */
public interface CoreDependencies {
    /**
     * Each method only builds an Intent; the calling screen decides when to start it.
     */
    Intent createChatRoomIntent(Context context, String userId, String photoUrl, String userName, boolean urlEncoded);

    Intent createEditIntent(Context context, String title, List<? extends Editable2> editables);

    Intent createUserIntent(Context context, ChatRoomModel user, String exhibitorId);

    /**
     * An intent that opens an app link (deep or universal) in the screen that shows it.
     */
    Intent createUniversalLinkIntent(Context context, String universalLink);

    Intent createPersonIntent(Context context, String userId, String exhibitorId);

    /**
     * An intent that opens the session-expired screen in a new task.
     */
    Intent createSessionExpiredIntent(Context context);

    Intent createProfileIntent(Context context, ChatRoomModel profile);

    Intent createUriIntent(Context context, Uri uri);

    Intent createJoinEventIntent(Context context);

    /**
     * The welcome screen, where the user signs in or continues as a guest.
     */
    Intent createWelcomeScreenIntent(Context context);

    /**
     * Receives the whole build configuration, which includes the web sign-in page's address
     * (loginUrl) and the build flags.
     */
    Intent createLoginWebViewIntent(Context context, AppConfig2 config, boolean isDemo);
}
