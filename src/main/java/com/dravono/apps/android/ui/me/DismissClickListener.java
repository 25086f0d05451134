/*
 * A stateless, shared click listener that dismisses whichever dialog it is attached to, whatever
 * button was pressed; the logout dialog uses it as its cancel action.
 */
package com.dravono.apps.android.ui.me;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        dialogInterface.dismiss();
    }
}
