/*
 * Binds a HeaderItem into a header row. It sets the title, shows the info button only when there
 * is info text, and makes a tap anywhere on the row toggle a popup with that text under the info
 * button. canShowPopup and popup carry the toggle state from one click to the next. Each bind
 * installs a new click listener that reads the current item.
 */
package com.dravono.apps.android.ui.me.language;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;

import app.coloring.AppColoring;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.utils.SpannableStringsKt;
import com.dravono.apps.core.ui.utils.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageHeaderViewHolder extends BaseViewHolder<HeaderItem> {

    private final TextView title;

    private final ImageView infoButton;

    private final ConstraintLayout mainLayout;

    // True while the next click should show the info popup
    private boolean canShowPopup;

    // The popup shown under the info button, dismissed by the next click
    private PopupWindow popup;

    public LanguageHeaderViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // Each view is looked up once here and reused on every later bind.
        View findViewById = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.title)");
        this.title = (TextView) findViewById;
        View findViewById2 = view.findViewById(com.dravono.apps.android.sparkchange.R.id.infoButton);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.infoButton)");
        this.infoButton = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(com.dravono.apps.android.sparkchange.R.id.mainLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.mainLayout)");
        this.mainLayout = (ConstraintLayout) findViewById3;
        this.canShowPopup = true;
    }

    private final PopupWindow createPopup(String message) {
        // Inflated with a null parent, then sized 204 dp wide and -2 high, where -2 is the
        // platform's WRAP_CONTENT.
        View inflate = LayoutInflater.from(ViewUtils.getContext(this)).inflate(com.dravono.apps.android.sparkchange.R.layout.layout_popup_text, null);
        PopupWindow popupWindow = new PopupWindow(inflate, ViewUtils.dpToPx(ViewUtils.getContext(this), 204.0f), -2);
        View messageText = inflate.findViewById(com.dravono.apps.android.sparkchange.R.id.messageText);
        Intrinsics.checkNotNullExpressionValue(messageText, "popupLayout.findViewById\u2026xtView>(R.id.messageText)");
        ((TextView) messageText).setText(message);
        popupWindow.setElevation(10.0f);
        // A touch outside closes the popup, and tapping its own content closes it through
        // DismissOnClickListener.
        popupWindow.setOutsideTouchable(true);
        inflate.setOnClickListener(new DismissOnClickListener(popupWindow));
        return popupWindow;
    }

    @Override
    public void bind(final HeaderItem item, AppColoring coloring) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(coloring, "coloring");
        super.bind(item, coloring);
        // The title follows the locale's layout direction, so it can run right to left under a
        // right-to-left locale.
        this.title.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        this.title.setText(SpannableStringsKt.toSpanned(item.getText(), ViewUtils.getContext(this)));
        View view = this.infoButton;
        CharSequence info = item.getInfo();
        // The button is hidden with GONE when info is null or empty.
        view.setVisibility(info != null && info.length() != 0 ? View.VISIBLE : View.GONE);
        this.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // A null info makes the click a no-op. An empty info passes this check but is
                // stopped by the visibility check below, because the button is then GONE.
                String message = item.getInfo();
                if (message != null) {
                    // A popup is built to be shown; the toggle-off path dismisses the one shown.
                    PopupWindow popupWindow = canShowPopup ? createPopup(message) : popup;
                    if (infoButton.getVisibility() == View.VISIBLE) {
                        boolean showNext = true;
                        if (canShowPopup) {
                            popupWindow.showAsDropDown(infoButton);
                            popup = popupWindow;
                            showNext = false;
                        } else {
                            popupWindow.dismiss();
                        }
                        // After a show, the next click dismisses; after a dismiss, the next click
                        // builds a fresh popup.
                        canShowPopup = showNext;
                    }
                }
            }
        });
        // 224.4 truncates to 224, so the theme background is drawn at 224 out of 255 alpha, about
        // 88 percent opaque.
        int background = ColorUtils.setAlphaComponent(ViewUtils.getColor(ViewUtils.getContext(this), com.dravono.apps.android.sparkchange.R.color.theme_background), (int) 224.4);
        this.mainLayout.setBackgroundColor(background);
    }
}
