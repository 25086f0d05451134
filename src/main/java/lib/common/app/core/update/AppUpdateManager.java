package lib.common.app.core.update;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import io.reactivex.rxjava3.core.Maybe;

/**
 * Checks Google Play for a newer version of the app and, when there is one, starts Play's
 * immediate update flow.
 */
public class AppUpdateManager {
    /**
     * The result of Play's update flow returns to the activity's onActivityResult with this code,
     * so it must differ from that activity's other request codes.
     */
    public static final int REQUEST_CODE_UPDATE = 4711;

    private final com.google.android.play.core.appupdate.AppUpdateManager playUpdateManager;

    public AppUpdateManager(com.google.android.play.core.appupdate.AppUpdateManager playUpdateManager) {
        this.playUpdateManager = playUpdateManager;
    }

    /**
     * Play's update manager; on a device without the Play Store (emulators, tests) Play Core's own
     * offline manager, which answers that no update is available.
     */
    public static AppUpdateManager create(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the Play Store package is not
            // installed; the returned info is not used.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return new AppUpdateManager(AppUpdateManagerFactory.create(context));
        } catch (PackageManager.NameNotFoundException e) {
            return new AppUpdateManager(new FakeAppUpdateManager(context));
        }
    }

    /**
     * Emits the update's info once its update flow has been started over activity; completes
     * without a value when no update is available.
     */
    public Maybe<AppUpdateInfo> requestUpdateInfo(Activity activity) {
        // Maybe.create is lazy: Play is asked only on subscription, and asked again on each one.
        // Only an immediate update starts a flow; an update offered only as flexible completes
        // empty.
        return Maybe.create(emitter -> this.playUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(info -> {
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            this.playUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, REQUEST_CODE_UPDATE);
                            emitter.onSuccess(info);
                        } catch (IntentSender.SendIntentException e) {
                            // The flow could not be launched, so the info is not emitted.
                            emitter.onError(e);
                        }
                    } else {
                        emitter.onComplete();
                    }
                })
                .addOnFailureListener(emitter::onError));
    }
}
