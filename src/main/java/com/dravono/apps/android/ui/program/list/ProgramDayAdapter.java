/*
 * Pages a list of day timestamps as fragments, one ProgramListFragment per position built from the
 * adapter's viewId, eventId and that day, and inflates a matching label view for each position.
 * The label depends on the whole item list. When every item falls within at most one month, it is
 * the short weekday name. Otherwise it is the short month name, and the day-of-month number goes
 * into a second text view. Items come from the base adapter's getItems, so each position passed in
 * must lie within that list.
 */
package com.dravono.apps.android.ui.program.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.base.recycler.BaseFragmentStateAdapter;
import com.dravono.apps.core.ui.widget.SwapTextView;

import app.coloring.AppColoring;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.TextStyle;

public final class ProgramDayAdapter extends BaseFragmentStateAdapter<ZonedDateTime> {
   private final String viewId;
   private final String eventId;

   @SuppressLint("InflateParams")
   public final View inflateDayView(Context context, int position, AppColoring coloring) {
      // Inflated with no parent, so attaching the view is left to the caller; the lint suppression
      // above covers this null root.
      View view = LayoutInflater.from(context).inflate(R.layout.item_program_day, null, false);
      ZonedDateTime day = this.getItems().get(position);
      // Example: items on 3 and 4 May give weekday labels, while items on 30 April and 1 May give
      // the month labels Apr and May. Names use the device's default locale.
      String dayLabel = this.hasSingleDay() ? day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault())
            : day.getMonth().getDisplayName(TextStyle.SHORT, Locale.getDefault());
      int dayOfWeekId = ResourceIds.dayOfWeek;
      TextView dayOfWeekView = (SwapTextView) view.findViewById(dayOfWeekId);
      dayOfWeekView.setText(dayLabel);
      ((SwapTextView) view.findViewById(dayOfWeekId)).setTextColor(coloring.getPrimaryColor());
      TextView dayOfMonthView = (TextView) view.findViewById(ResourceIds.dayOfMonth);
      dayOfMonthView.setText(String.valueOf(day.getDayOfMonth()));
      return view;
   }

   /**
    * Keeps one entry per distinct month value and reports true when there are zero or one of them,
    * so an empty item list also yields true. Only the month is compared, not the year, so January
    * of two different years counts as one month.
    */
   private final boolean hasSingleDay() {
      Iterable days = this.getItems();
      HashSet seen = new HashSet<>();
      ArrayList distinctDays = new ArrayList<>();
      for (Object day : days) {
         if (seen.add(((ZonedDateTime) day).getMonth())) {
            distinctDays.add(day);
         }
      }

      return distinctDays.size() <= 1;
   }

   @Override
   public Fragment createFragment(int position) {
      return ProgramListFragment.Companion.newInstance(this.viewId, this.eventId, this.getItems().get(position));
   }

   public ProgramDayAdapter(FragmentManager fm, Lifecycle lifecycle, String viewId, String eventId) {
      super(fm, lifecycle);
      this.viewId = viewId;
      this.eventId = eventId;
   }
}
