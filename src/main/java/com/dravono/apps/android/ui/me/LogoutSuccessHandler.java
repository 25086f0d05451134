/*
 * Singleton no-argument completion callback for MeViewModel.logOut. invoke runs update, which
 * writes a debug line through Timber, and returns Unit; the 0 given to Lambda matches Function0's
 * arity.
 */
package com.dravono.apps.android.ui.me;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class LogoutSuccessHandler extends Lambda<Unit> implements Function0<Unit> {
    public static final LogoutSuccessHandler INSTANCE = new LogoutSuccessHandler();

    LogoutSuccessHandler() {
        super(0);
    }

    public final void update() {
        Timber.d("Successfully logged out");
    }

    @Override
    public Unit invoke() {
        update();
        return Unit.INSTANCE;
    }
}
