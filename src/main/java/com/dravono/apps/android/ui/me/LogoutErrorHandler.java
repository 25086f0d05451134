/*
 * Singleton error callback for MeViewModel.logOut. invoke hands the Throwable to accept, which
 * logs it at error level with Timber, then returns Unit as the one-argument Kotlin function type
 * requires.
 */
package com.dravono.apps.android.ui.me;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class LogoutErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final LogoutErrorHandler INSTANCE = new LogoutErrorHandler();

    LogoutErrorHandler() {
        super(1);
    }

    public final void accept(Throwable it) {
        Timber.e(it, "Error logging out");
    }

    @Override
    public Unit invoke(Throwable it) {
        accept(it);
        return Unit.INSTANCE;
    }
}
