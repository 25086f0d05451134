package app.cache;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import l.c0.d.l_2;

/**
 * The zero passed to super is the function's arity, since c() takes no arguments.
 */
final class CrashlyticsFactory extends l_2<FirebaseCrashlytics> implements l.c0.c.a<FirebaseCrashlytics> {
    public static final CrashlyticsFactory INSTANCE = new CrashlyticsFactory();

    CrashlyticsFactory() {
        super(0);
    }

    @Override // l.c0.c.a
    public final FirebaseCrashlytics c() {
        return FirebaseCrashlytics.a();
    }
}
