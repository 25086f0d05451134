/*
 * Logs the user's new online-status choice once a profile update completes; SettingsViewModel
 * creates one per request, capturing the chosen value, and passes it as the completion callback.
 */
package com.dravono.apps.android.ui.me.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import timber.log.Timber;

final class LogOnlineStatusChange extends Lambda<Unit> implements Function0<Unit> {
    final boolean isOnlineStatusVisible;

    LogOnlineStatusChange(boolean isOnlineStatusVisible) {
        super(0);
        this.isOnlineStatusVisible = isOnlineStatusVisible;
    }

    public final void logChange() {
        Timber.d("Changed user preference to hide status to: " + this.isOnlineStatusVisible);
    }

    @Override
    public Unit invoke() {
        logChange();
        return Unit.INSTANCE;
    }
}
