/*
 * Shows a session-reminder row with the session title and its time. bind first picks a date
 * formatter for the session's event, or the default one when the session has no event or
 * formatterFor returns null, and passes it to setFormatter. It then writes the title and the
 * capitalized formatted time, and gives both views the coloring's text color.
 */
package com.dravono.apps.android.ui.notification.activity.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.notification.activity.model.SessionReminderItem;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.utils.date.DateFormatter;
import app.coloring.AppColoring;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SessionReminderViewHolder extends BaseActivityViewHolder<SessionReminderItem> {
    public static final SessionReminderViewHolder.Factory FACTORY = new SessionReminderViewHolder.Factory((DefaultConstructorMarker) null);
    private final TextView date;
    private final TextView sessionTitle;

    public SessionReminderViewHolder(View view, BaseActivityViewHolder.ActivityCallbacks callbacks) {
        super(view, callbacks);
        this.sessionTitle = (TextView)view.findViewById(ResourceIds.sessionTitle);
        this.date = (TextView)view.findViewById(ResourceIds.date);
    }

    @Override
    public void bind(SessionReminderItem item, AppColoring coloring) {
        DateFormatter eventFormatter = null;
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(coloring, "coloring");
        super.bind(item, coloring);
        // formatterFor is only called when the session has an event. Both a missing event and a
        // null result fall through to the default formatter below.
        eventFormatter = item.getSession().getEvent() != null ? this.getDateFormatter().formatterFor(item.getSession().getEvent()) : null;
        DateFormatter formatter = eventFormatter;
        if(eventFormatter == null) {
            formatter = this.getDateFormatter().defaultFormatter();
        }

        this.setFormatter(formatter);
        TextView textView = this.sessionTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "sessionTitle");
        textView.setText((CharSequence)item.getSession().getTitle());
        textView = this.date;
        Intrinsics.checkNotNullExpressionValue(textView, "date");
        // capitalize changes only the first character of the formatted time to upper case and
        // leaves the rest as formatTime produced it.
        textView.setText((CharSequence)StringsKt.capitalize(this.getDateFormatter().formatTime(item.getSession().getDate())));
        TextView[] views = new TextView[]{this.sessionTitle, this.date};
        int i = 0;

        // The text color is applied again on every bind, because a recycled holder may have been
        // bound with a different coloring.
        for(int count = views.length; i < count; ++i) {
            views[i].setTextColor(coloring.getTextColor());
        }

    }

    public static final class Factory {
        private Factory() {
        }

        public final SessionReminderViewHolder create(ViewGroup parent, BaseActivityViewHolder.ActivityCallbacks callbacks) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(callbacks, "callbacks");
            // Inflates the session-reminder layout into parent without attaching it and wraps it
            // in a new holder with the given callbacks.
            return new SessionReminderViewHolder(ViewUtils.inflate$default(parent, R.layout.item_notif_activity_session_reminder, false, 2, (Object)null), callbacks);
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
