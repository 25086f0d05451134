package app.cache;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import l.c0.d.k_2;

public final class CrashReporter {
    // Crashlytics instance, obtained on first use
    private static final l.h_2 crashlytics = l.i_2.a(CrashlyticsFactory.INSTANCE);
    public static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    private final FirebaseCrashlytics getCrashlytics() {
        return (FirebaseCrashlytics) crashlytics.getValue();
    }

    public final void logException(Throwable throwable) {
        k_2.h(throwable, "throwable");
        // Records a non-fatal to Crashlytics and also writes it to the local log.
        getCrashlytics().d(throwable);
        t.a.a.d(throwable, "Logged non-fatal exception to crashlytics");
    }

    public final void log(String msg) {
        k_2.h(msg, "msg");
        getCrashlytics().c(msg);
        t.a.a.b("Logging message to crashlytics: " + msg);
    }

    public final void setLanguage() {
        // Captures the locale at call time, so it must be called again if the default locale
        // changes.
        getCrashlytics().e("language", Locale.getDefault().toString());
    }

    /**
     * The id is set both as the Crashlytics user identifier and as a custom key, next to the name.
     */
    public final void setUser(String userId, String userName) {
        k_2.h(userId, "userId");
        k_2.h(userName, "userName");
        getCrashlytics().f(userId);
        getCrashlytics().e("user_id", userId);
        getCrashlytics().e("user_name", userName);
    }
}
