/*
 * Click handler that closes the PopupWindow passed at construction; whichever view it is attached
 * to, a click dismisses that popup.
 */
package com.dravono.apps.android.ui.me.language;

import android.view.View;
import android.widget.PopupWindow;

final class DismissOnClickListener implements View.OnClickListener {

    final PopupWindow popup;

    DismissOnClickListener(PopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View it) {
        this.popup.dismiss();
    }
}
