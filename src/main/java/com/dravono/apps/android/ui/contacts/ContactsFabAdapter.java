package com.dravono.apps.android.ui.contacts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.coloring.AppColoring;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.utils.ViewUtils;

import l.w;

/**
 * Floating action menu with two entries: position 0 scans a business card, position 1 scans a QR
 * code.
 */
public final class ContactsFabAdapter extends uk.co.markormesher.android_fab.d {
   private l.c0.c.l_2<? super Integer, w> onPositionSelected;
   private final Context context;
   private AppColoring coloring;

   public ContactsFabAdapter(Context context) {
      l.c0.d.k_2.h(context, "context");
      this.context = context;
      this.coloring = ViewUtils.getAppColoring(context);
   }

   /**
    * Tints the given drawable in place and returns it, so any shared state of the drawable changes
    * too.
    */
   private final Drawable tintDrawable(Drawable drawable, int color) {
      drawable.setTint(color);
      return drawable;
   }

   @Override
   public int b(int position) {
      return ViewUtils.getColorCompat(this.context, R.color.theme_background);
   }

   @Override
   public int c() {
      // Item count; d rejects any position from this value upward.
      return 2;
   }

   /**
    * Icons use the secondary color of the coloring at the time of the call; a later setColoring
    * affects only items built after it.
    */
   @Override
   public uk.co.markormesher.android_fab.f_2 d(Context context, int position) {
      l.c0.d.k_2.h(context, "context");
      uk.co.markormesher.android_fab.f_2 item;
      if (position != 0) {
         if (position == 1) {
            Drawable qrIcon = context.getDrawable(R.drawable.ic_qrcode);
            l.c0.d.k_2.f(qrIcon);
            l.c0.d.k_2.g(qrIcon, "context.getDrawable(R.drawable.ic_qrcode)!!");
            this.tintDrawable(qrIcon, this.coloring.getSecondaryColor());
            item = new uk.co.markormesher.android_fab.f_2(context, qrIcon, R.string.common_qr_scan);
         } else {
            // Any position other than 0 or 1, negatives included, throws.
            StringBuilder message = new StringBuilder();
            message.append("Wrong position. Only position smaller than ");
            message.append(this.c());
            message.append(" is supported.");
            throw new IllegalArgumentException(message.toString());
         }
      } else {
         Drawable cardIcon = context.getDrawable(R.drawable.ic_business_card);
         l.c0.d.k_2.f(cardIcon);
         l.c0.d.k_2.g(cardIcon, "context.getDrawable(R.drawable.ic_business_card)!!");
         this.tintDrawable(cardIcon, this.coloring.getSecondaryColor());
         item = new uk.co.markormesher.android_fab.f_2(context, cardIcon, R.string.contacts_scan_business_card);
      }

      return item;
   }

   /**
    * Always reports the selection as handled, even when no listener is set.
    */
   @Override
   public boolean f(int position) {
      l.c0.c.l_2<? super Integer, w> listener = this.onPositionSelected;
      if (listener != null) {
         w result = listener.invoke(position);
      }

      return true;
   }

   @Override
   public void i(Context context, int position, TextView label) {
      l.c0.d.k_2.h(context, "context");
      l.c0.d.k_2.h(label, "label");
      super.i(context, position, label);
      label.setTextColor(ViewUtils.getColorCompat(context, R.color.blue_gray));
      label.setTypeface(androidx.core.content.c.f_2.c(context, R.font.font_semi_bold));
      label.setBackground(ViewUtils.getDrawableCompat(context, R.drawable.bg_tag_white));
      label.setElevation(2.0F);
      // The 14 marks the three null arguments as taking their default values.
      ViewUtils.applyRoundOutline(label, 4.0F, null, null, null, 14, null);
      // Padding is 16 dp at the sides and 4 dp above and below, converted for the screen density
      // of the label.
      label.setPadding(ViewUtils.dpToPx(label, 16.0F), ViewUtils.dpToPx(label, 4.0F), ViewUtils.dpToPx(label, 16.0F), ViewUtils.dpToPx(label, 4.0F));
   }

   public final void setColoring(AppColoring coloring) {
      l.c0.d.k_2.h(coloring, "<set-?>");
      this.coloring = coloring;
   }

   public final void setOnPositionSelected(l.c0.c.l_2<? super Integer, w> listener) {
      this.onPositionSelected = listener;
   }
}
