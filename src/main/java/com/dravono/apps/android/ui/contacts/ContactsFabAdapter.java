/*
 * Builds a two-entry speed-dial menu for the floating action button. Position 0 is a business-card
 * scan entry and position 1 a QR scan entry, and each icon is tinted with the secondary color of
 * the current coloring. A click hands its position to the optional callback set through
 * setOnPositionSelected. The base class prepares every item label, and this class then applies one
 * shared label style. The coloring is read from ViewUtils at construction and can be replaced with
 * setColoring, but only items built after that call use the new color.
 */
package com.dravono.apps.android.ui.contacts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.coloring.AppColoring;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.utils.ViewUtils;

import kotlin.Unit;

public final class ContactsFabAdapter extends uk.co.markormesher.android_fab.SpeedDialMenuAdapter {
   /**
    * Optional callback that receives the clicked position; while it is null, clicks are accepted
    * but go nowhere.
    */
   private kotlin.jvm.functions.Function1<? super Integer, Unit> onPositionSelected;
   private final Context context;
   /**
    * Palette whose secondary color tints both menu icons; it is not final so setColoring can swap
    * it.
    */
   private AppColoring coloring;

   public ContactsFabAdapter(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.coloring = ViewUtils.getAppColoring(context);
   }

   /**
    * Tints a mutated copy of the given drawable and returns it, so the drawable's shared state is
    * left alone.
    */
   private final Drawable tintDrawable(Drawable drawable, int color) {
      drawable = drawable.mutate();
      drawable.setTint(color);
      return drawable;
   }

   @Override
   public int getBackgroundColour(int position) {
      // Every position gets the same theme background color, so the position argument is ignored.
      return ViewUtils.getColor(this.context, R.color.theme_background);
   }

   @Override
   public int getCount() {
      // Item count; getMenuItem rejects any position from this value upward.
      return 2;
   }

   @Override
   public uk.co.markormesher.android_fab.SpeedDialMenuItem getMenuItem(Context context, int position) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      uk.co.markormesher.android_fab.SpeedDialMenuItem item;
      // Picks the item by position: 0 builds the business-card entry, 1 the QR entry, and any
      // other value, such as -1 or 2, throws an IllegalArgumentException whose message quotes
      // getCount().
      if (position != 0) {
         if (position == 1) {
            Drawable qrIcon = context.getDrawable(R.drawable.ic_qrcode);
            // getDrawable can return null, so these checks fail at once instead of tinting a null
            // icon further down.
            kotlin.jvm.internal.Intrinsics.checkNotNull(qrIcon);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(qrIcon, "context.getDrawable(R.drawable.ic_qrcode)!!");
            qrIcon = this.tintDrawable(qrIcon, this.coloring.getSecondaryColor());
            item = new uk.co.markormesher.android_fab.SpeedDialMenuItem(context, qrIcon, R.string.common_qr_scan);
         } else {
            StringBuilder message = new StringBuilder();
            message.append("Wrong position. Only position smaller than ");
            message.append(this.getCount());
            message.append(" is supported.");
            throw new IllegalArgumentException(message.toString());
         }
      } else {
         Drawable cardIcon = context.getDrawable(R.drawable.ic_business_card);
         kotlin.jvm.internal.Intrinsics.checkNotNull(cardIcon);
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cardIcon, "context.getDrawable(R.drawable.ic_business_card)!!");
         // The icon is tinted at the moment the item is built, so the color comes from whatever
         // coloring is stored at that time.
         cardIcon = this.tintDrawable(cardIcon, this.coloring.getSecondaryColor());
         item = new uk.co.markormesher.android_fab.SpeedDialMenuItem(context, cardIcon, R.string.contacts_scan_business_card);
      }

      return item;
   }

   @Override
   public boolean onMenuItemClick(int position) {
      // The listener is copied into a local so the null check and the call use the same reference.
      kotlin.jvm.functions.Function1<? super Integer, Unit> listener = this.onPositionSelected;
      if (listener != null) {
         Unit result = listener.invoke(position);
      }

      // Returns true whether or not a listener is set.
      return true;
   }

   @Override
   public void onPrepareItemLabel(Context context, int position, TextView label) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
      // The base styling runs first, so the color, font, background, elevation, outline and
      // padding set below replace whatever it applied.
      super.onPrepareItemLabel(context, position, label);
      label.setTextColor(ViewUtils.getColor(context, R.color.blue_gray));
      label.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(context, R.font.font_semi_bold));
      label.setBackground(ViewUtils.getDrawableCompat(context, R.drawable.bg_tag_white));
      label.setElevation(2.0F);
      ViewUtils.applyRoundOutline(label, 4.0F);
      // Pads 16dp left and right and 4dp top and bottom, converted to pixels through ViewUtils.
      label.setPadding(ViewUtils.dpToPx(label, 16.0F), ViewUtils.dpToPx(label, 4.0F), ViewUtils.dpToPx(label, 16.0F), ViewUtils.dpToPx(label, 4.0F));
   }

   public final void setColoring(AppColoring coloring) {
      // Rejects null; menu items built after this call are tinted with the new palette, and items
      // built earlier keep their old color.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coloring, "<set-?>");
      this.coloring = coloring;
   }

   public final void setOnPositionSelected(kotlin.jvm.functions.Function1<? super Integer, Unit> listener) {
      // Null is accepted and turns off click forwarding.
      this.onPositionSelected = listener;
   }
}
