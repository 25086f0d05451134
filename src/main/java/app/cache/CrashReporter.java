/*
 * Singleton that sends non-fatal exceptions, breadcrumb messages, and user and locale keys to
 * Firebase Crashlytics, mirroring exceptions and messages into Timber logs. The Crashlytics
 * instance comes from CrashlyticsFactory through a Kotlin lazy. It is fetched on the first call to
 * any method and then reused by every method.
 */
package app.cache;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CrashReporter {
    // Crashlytics instance, obtained on first use
    private static final kotlin.Lazy crashlytics = kotlin.LazyKt.lazy(CrashlyticsFactory.INSTANCE);
    public static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    private final FirebaseCrashlytics getCrashlytics() {
        return (FirebaseCrashlytics) crashlytics.getValue();
    }

    public final void logException(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        getCrashlytics().recordException(throwable);
        timber.log.Timber.e(throwable, "Logged non-fatal exception to crashlytics");
    }

    public final void log(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        getCrashlytics().log(msg);
        timber.log.Timber.d("Logging message to crashlytics: " + msg);
    }

    public final void setLanguage() {
        // Locale.toString gives forms such as "en_US". The key holds the default locale as it is
        // at call time, so it is not updated if the locale changes later.
        getCrashlytics().setCustomKey("language", Locale.getDefault().toString());
    }

    public final void setUser(String userId, String userName) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(userName, "userName");
        // The id is set as Crashlytics' built-in user id and also as a custom key, next to the
        // name key.
        getCrashlytics().setUserId(userId);
        getCrashlytics().setCustomKey("user_id", userId);
        getCrashlytics().setCustomKey("user_name", userName);
    }
}
