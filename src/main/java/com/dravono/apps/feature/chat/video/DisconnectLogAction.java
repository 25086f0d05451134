/*
 * Kotlin no-argument callback that writes a debug "Disconnected" line through Timber and returns
 * Unit. Its single shared instance is the success handler in disconnectAsync.
 */
package com.dravono.apps.feature.chat.video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

final class DisconnectLogAction extends Lambda<Unit> implements Function0<Unit> {
    public static final DisconnectLogAction INSTANCE = new DisconnectLogAction();

    DisconnectLogAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        this.logDisconnected();
        return Unit.INSTANCE;
    }

    public final void logDisconnected() {
        Timber.d("Disconnected");
    }
}
