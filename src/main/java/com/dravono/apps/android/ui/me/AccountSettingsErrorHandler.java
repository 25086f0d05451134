/*
 * Stateless singleton callback that MeViewModel runs when the account-settings stream fails.
 * invoke forwards the Throwable to accept, which logs it with its stack trace through Timber, then
 * returns Unit as a one-argument Kotlin function must.
 */
package com.dravono.apps.android.ui.me;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class AccountSettingsErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final AccountSettingsErrorHandler INSTANCE = new AccountSettingsErrorHandler();

    AccountSettingsErrorHandler() {
        super(1);
    }

    public final void accept(Throwable it) {
        Timber.e(it, "Error getting account settings");
    }

    @Override
    public Unit invoke(Throwable it) {
        accept(it);
        return Unit.INSTANCE;
    }
}
