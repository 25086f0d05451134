/*
 * Stateless singleton callback for the failure of MeViewModel's app-config fetch. invoke delegates
 * to accept and returns Unit, and accept logs a fixed Timber message without passing the
 * Throwable, so no stack trace is recorded.
 */
package com.dravono.apps.android.ui.me;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class AppConfigErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final AppConfigErrorHandler INSTANCE = new AppConfigErrorHandler();

    AppConfigErrorHandler() {
        super(1);
    }

    public final void accept(Throwable it) {
        Timber.e("Error fetching application config!");
    }

    @Override
    public Unit invoke(Throwable it) {
        accept(it);
        return Unit.INSTANCE;
    }
}
