/*
 * A stateless zero-argument Kotlin function, shared as INSTANCE, that a lazy holder calls on first
 * read to build a minimal MessageDialog through the factory's default-argument entry point.
 */
package com.dravono.apps.android.ui.me;

import com.dravono.apps.core.ui.base.dialog.MessageDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DialogHelperProvider extends Lambda<MessageDialog> implements Function0<MessageDialog> {
    public static final DialogHelperProvider INSTANCE = new DialogHelperProvider();

    DialogHelperProvider() {
        super(0);
    }

    @Override
    public final MessageDialog invoke() {
        return MessageDialog.Factory.newMinimalInstanceDefault(MessageDialog.factory, false, 1, null);
    }
}
