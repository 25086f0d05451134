package app.scan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo;

/**
 * Opens what a scan found: a user's profile, an event person without an account, or a web page.
 * The app's intent factory implements it.
 */
public interface ScanNavigator {
    /**
     * exhibitorId may be null, and the bridges below pass null when it is left out.
     */
    Intent getUserProfileIntent(Context context, String userId, String exhibitorId);

    Intent getEventPersonIntent(Context context, BasicEventPersonInfo person, String exhibitorId);

    Intent getUrlIntent(Context context, Uri uri);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /**
         * Kotlin default-argument bridge: bit 4 of the mask leaves exhibitorId out (null).
         */
        public static Intent getUserProfileIntent$default(ScanNavigator navigator, Context context, String userId, String exhibitorId, int mask, Object marker) {
            // Bit 4 is the third argument: context is bit 1, userId bit 2 and exhibitorId bit 4.
            // Mask 4 calls getUserProfileIntent(context, userId, null).
            if ((mask & 4) != 0) {
                exhibitorId = null;
            }
            return navigator.getUserProfileIntent(context, userId, exhibitorId);
        }

        public static Intent getEventPersonIntent$default(ScanNavigator navigator, Context context, BasicEventPersonInfo person, String exhibitorId, int mask, Object marker) {
            // Same rule: exhibitorId is the third argument, so bit 4 sets it to null.
            if ((mask & 4) != 0) {
                exhibitorId = null;
            }
            return navigator.getEventPersonIntent(context, person, exhibitorId);
        }
    }
}
