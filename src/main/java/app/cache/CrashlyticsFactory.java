/*
 * Zero-argument Kotlin function object that returns the FirebaseCrashlytics singleton;
 * CrashReporter gives its shared INSTANCE to a lazy, so the lookup runs only when Crashlytics is
 * first needed.
 */
package app.cache;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CrashlyticsFactory extends Lambda<FirebaseCrashlytics> implements Function0<FirebaseCrashlytics> {
    public static final CrashlyticsFactory INSTANCE = new CrashlyticsFactory();

    CrashlyticsFactory() {
        super(0);
    }

    @Override
    public final FirebaseCrashlytics invoke() {
        return FirebaseCrashlytics.getInstance();
    }
}
