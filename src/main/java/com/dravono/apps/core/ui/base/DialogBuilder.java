package com.dravono.apps.core.ui.base;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The app's alert dialog builder: a theme (0 = the context's dialog theme) and an optional
 * listener told when the dialog is dismissed.
 */
public class DialogBuilder extends AlertDialog.Builder {

    public DialogBuilder(Context context, int themeResId, DialogInterface.OnDismissListener onDismissListener) {
        super(context, themeResId);
        // With null, the builder keeps its default of no dismiss listener.
        if (onDismissListener != null) {
            setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Kotlin default-argument bridge: bit 2 leaves the theme out (0), bit 4 the listener (null).
     */
    public DialogBuilder(Context context, int themeResId, DialogInterface.OnDismissListener onDismissListener, int mask,
                         DefaultConstructorMarker marker) {
        // Example: mask 6 gives theme 0 and no listener, whatever values were passed.
        this(context, (mask & 2) != 0 ? 0 : themeResId, (mask & 4) != 0 ? null : onDismissListener);
    }
}
