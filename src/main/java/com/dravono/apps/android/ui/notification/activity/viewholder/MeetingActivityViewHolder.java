/*
 * Renders one meeting notification row in a list. The constructor looks up each child view once
 * and caches the two range labels. bind fills the views for each item and getHeader and getDetails
 * supply the texts the base holder shows. bind first picks a date formatter for the item's event
 * and passes it to setFormatter before any date is written. Each optional view is made visible,
 * then hidden according to the item's user, exhibitor, pending action, webinar flag and meeting
 * times. Clicks are forwarded to the ActivityCallbacks given to the constructor or held by the
 * base holder.
 */
package com.dravono.apps.android.ui.notification.activity.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.notification.activity.model.MeetingActionState;
import com.dravono.apps.android.ui.notification.activity.model.MeetingActivityItem;
import com.dravono.apps.core.data.db.room.model.event.Event;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;
import com.dravono.apps.core.ui.model.ChatRoomModel;
import com.dravono.apps.core.ui.model.ContactModels;
import com.dravono.apps.core.ui.utils.ColoringUtils;
import com.dravono.apps.core.ui.utils.SpannableStringsKt;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.utils.date.DateFormatStyle;
import com.dravono.apps.core.ui.utils.date.DateFormatter;
import com.dravono.apps.core.ui.widget.ButtonUnderlined;
import com.dravono.apps.core.ui.widget.SmallExhibitorInfoView;
import com.dravono.apps.core.ui.widget.SmallUserInfoView;
import app.coloring.AppColoring;
import org.threeten.bp.ZonedDateTime;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class MeetingActivityViewHolder extends BaseActivityViewHolder<MeetingActivityItem> {

    /**
     * Shared factory that inflates the meeting row layout. The marker constructor only delegates
     * to the private one.
     */
    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Inflates the meeting layout into parent without attaching it (false), then wraps it in a
         * holder bound to the given callbacks.
         */
        public final MeetingActivityViewHolder create(ViewGroup parent, BaseActivityViewHolder.ActivityCallbacks callbacks) {
            return new MeetingActivityViewHolder(ViewUtils.inflate$default(parent, R.layout.item_notif_activity_meeting,
                    false, 2, null), callbacks);
        }
    }

    /**
     * Connector word placed between the start and end of a range in formatDateRange. It is read
     * once here and reused on every bind.
     */
    private final String toLabel;

    /**
     * Taken with getText rather than getString. It is appended to a StringBuilder, so only its
     * characters reach the date text.
     */
    private final CharSequence fromLabel;

    private final SmallUserInfoView userInfo;

    private final ImageButton moreButtonUser;

    private final ImageButton exhibitorMoreButton;

    private final Button meetingCallButton;

    private final TextView date;

    private final TextView location;

    private final ImageView locationIcon;

    /**
     * The drawable the layout gives the location icon, captured before any bind. Non-webinar items
     * restore it after a recycled holder has shown the webinar icon.
     */
    private final Drawable defaultLocationIcon;

    private final TextView exhibitorName;

    private final ImageView exhibitorIcon;

    private final SmallExhibitorInfoView exhibitorInfo;

    private final Button replyButton;

    private final ButtonUnderlined seeMoreButton;

    public MeetingActivityViewHolder(View view, final BaseActivityViewHolder.ActivityCallbacks callbacks) {
        super(view, callbacks);
        String fetchedString = ViewUtils.getContext(this)
                .getString(R.string.common_to);
        Intrinsics.checkNotNullExpressionValue(fetchedString, "context.getString(R.string.common_to)");
        toLabel = fetchedString;
        CharSequence fetchedText = ViewUtils.getContext(this)
                .getText(R.string.common_from);
        Intrinsics.checkNotNullExpressionValue(fetchedText, "context.getText(R.string.common_from)");
        fromLabel = fetchedText;
        userInfo = view.findViewById(ResourceIds.userInfo);
        moreButtonUser = view.findViewById(ResourceIds.moreButtonUser);
        exhibitorMoreButton = view.findViewById(ResourceIds.exhibitorMoreButton);
        meetingCallButton = view.findViewById(ResourceIds.meetingCallButton);
        date = view.findViewById(ResourceIds.date);
        location = view.findViewById(ResourceIds.location);
        locationIcon = view.findViewById(ResourceIds.locationIcon);
        defaultLocationIcon = locationIcon.getDrawable();
        exhibitorName = view.findViewById(ResourceIds.exhibitor);
        exhibitorIcon = view.findViewById(ResourceIds.exhibitorIcon);
        exhibitorInfo = view.findViewById(ResourceIds.exhibitorInfo);
        replyButton = view.findViewById(ResourceIds.replyButton);
        seeMoreButton = view.findViewById(ResourceIds.seeMoreButton);
        // The see-more and reply buttons both report onReplyClicked. getItem() is read inside the
        // listener, so these listeners, set once, still pass the currently bound item after the
        // holder is reused.
        seeMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                callbacks.onReplyClicked(getItem());
            }
        });
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                callbacks.onReplyClicked(getItem());
            }
        });
    }

    /**
     * When start and end fall on the same day, the date is written once, followed by the two times:
     * "<full date> • <start time> <to> <end time>". Otherwise the text starts with fromLabel and
     * each end carries a short date and time: "<from> <start> <to> <end>".
     */
    private final String formatDateRange(ZonedDateTime start, ZonedDateTime end) {
        StringBuilder sb = new StringBuilder();
        DateFormatStyle style;
        // Each value's date is taken in its own zone. Two values on the same instant day but in
        // different zones can therefore take the two-date branch.
        if (start.toLocalDate().equals(end.toLocalDate())) {
            sb.append(getDateFormatter().format(start, DateFormatStyle.DATE_FULL_YEAR));
            sb.append(" • ");
            style = DateFormatStyle.TIME_ONLY;
        } else {
            sb.append(fromLabel);
            sb.append(' ');
            style = DateFormatStyle.DATETIME_SHORT;
        }
        sb.append(getDateFormatter().format(start, style));
        sb.append(' ');
        sb.append(toLabel);
        sb.append(' ');
        sb.append(getDateFormatter().format(end, style));
        return sb.toString();
    }

    /**
     * Fills the placeholders of the item's details string. The remainder string takes one
     * argument: the exhibitor name when there is no user, the user's first name when there is no
     * exhibitor, or "<first name> (<exhibitor name>)" when both exist. The exhibitor-meeting-sent
     * string takes the exhibitor name, then the user's full name. Any other string takes the
     * exhibitor name alone without a user, or the first name and then the exhibitor name with one.
     */
    private final String buildDetailsText(MeetingActivityItem activity) {
        String infoText;
        String infoSubtitle;
        // Without a user, the remainder string gets the exhibitor name, or null when there is no
        // exhibitor either.
        if (activity.getDetailsRes() == R.string.activity_meeting_detail_remainder && activity.getUser() == null) {
            String detailText = ViewUtils.getContext(this)
                    .getString(R.string.activity_meeting_detail_remainder, activity.getExhibitor() != null
                                    ? activity.getExhibitor().getName() : null);
            Intrinsics.checkNotNullExpressionValue(detailText, "context.getString(R.stri…vity.exhibitorInfo?.name)");
            return detailText;
        } else if (activity.getDetailsRes() == R.string.activity_meeting_detail_remainder && activity.getUser() != null) {
            if (activity.getExhibitor() == null) {
                infoText = ViewUtils.getContext(this)
                        .getString(R.string.activity_meeting_detail_remainder, activity.getUser().getFirstName());
                infoSubtitle = "context.getString(R.stri… activity.user.firstName)";
            } else if (activity.getExhibitor() != null) {
                infoText = ViewUtils.getContext(this)
                        .getString(R.string.activity_meeting_detail_remainder, activity.getUser().getFirstName()
                                                + " (" + (activity.getExhibitor() != null
                                        ? activity.getExhibitor().getName() : null) + ')');
                infoSubtitle = "context.getString(R.stri…y.exhibitorInfo?.name})\")";
            } else {
                throw new NoWhenBranchMatchedException();
            }
            Intrinsics.checkNotNullExpressionValue(infoText, infoSubtitle);
            return infoText;
        } else if (activity.getDetailsRes() == R.string.notificatins_activities_exhibitor_meeting_sent && activity.getUser() != null
                    && activity.getExhibitor() != null) {
            StringCompanionObject companionObject = StringCompanionObject.INSTANCE;
            String infoSubtitle2 = ViewUtils.getContext(this)
                    .getString(R.string.notificatins_activities_exhibitor_meeting_sent);
            Intrinsics.checkNotNullExpressionValue(infoSubtitle2, "context.getString(R.stri…s_exhibitor_meeting_sent)");
            Object[] args = new Object[] { activity.getExhibitor() != null ? activity.getExhibitor().getName() : null,
                    activity.getUser().getName() };
            // Unlike the other branches, this goes through String.format, which uses the default
            // locale instead of the context's getString. Arrays.copyOf only copies the two
            // arguments.
            String suffix = String.format(infoSubtitle2, Arrays.copyOf(args, 2));
            Intrinsics.checkNotNullExpressionValue(suffix,
                    "java.lang.String.format(format, *args)");
            return suffix;
        } else {
            String string;
            if (activity.getUser() == null) {
                string = ViewUtils.getContext(this)
                        .getString(activity.getDetailsRes(), activity.getExhibitor() != null
                                ? activity.getExhibitor().getName() : null);
            } else if (activity.getUser() != null) {
                // With a user, two arguments are always passed. A string with one placeholder uses
                // the first name and ignores the exhibitor name, because String.format skips extra
                // arguments.
                string = ViewUtils.getContext(this)
                        .getString(activity.getDetailsRes(), new Object[] { activity.getUser().getFirstName(),
                                activity.getExhibitor() != null ? activity.getExhibitor().getName() : null });
            } else {
                throw new NoWhenBranchMatchedException();
            }
            String string2 = string;
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(activi…vity.exhibitorInfo?.name)");
            return string2;
        }
    }

    @Override
    public void bind(final MeetingActivityItem item, AppColoring coloring) {
        boolean showUserMore = false;
        DateFormatter formatter;
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(coloring, "coloring");
        super.bind(item, coloring);
        // The event's own formatter is used when the item has an event and formatterFor returns
        // one. Otherwise the default formatter is used.
        Event event = item.getEvent();
        if (event == null || (formatter = getDateFormatter().formatterFor(event)) == null) {
            formatter = getDateFormatter().defaultFormatter();
        }
        setFormatter(formatter);
        // Holders are recycled, so the user card, the exhibitor card and the exhibitor name and
        // icon are first made visible. The checks below hide what this item lacks.
        View userInfo = this.userInfo;
        Intrinsics.checkNotNullExpressionValue(userInfo, "userInfo");
        userInfo.setVisibility(View.VISIBLE);
        View exhibitorInfo = this.exhibitorInfo;
        Intrinsics.checkNotNullExpressionValue(exhibitorInfo, "exhibitorInfo");
        exhibitorInfo.setVisibility(View.VISIBLE);
        this.exhibitorName.setVisibility(View.VISIBLE);
        this.exhibitorIcon.setVisibility(View.VISIBLE);
        ChatRoomModel chatRoom = item.getUser();
        // With a user, the user card is filled and the exhibitor card is hidden. The exhibitor
        // name and icon stay visible.
        if (chatRoom != null) {
            this.userInfo.setUser(chatRoom);
            View exhibitorInfo2 = this.exhibitorInfo;
            Intrinsics.checkNotNullExpressionValue(exhibitorInfo2, "exhibitorInfo");
            exhibitorInfo2.setVisibility(View.GONE);
        }
        // Both more buttons get the same listener, which reports onMoreClicked and then
        // onItemClicked. The listener is replaced on each bind so it captures this item.
        ImageButton[] moreButtons = {this.moreButtonUser, this.exhibitorMoreButton};
        int length = moreButtons.length;
        int i = 0;
        while (i < length) {
            moreButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    getCallbacks().onMoreClicked(item);
                    getCallbacks().onItemClicked(item);
                }
            });
            i++;
        }
        View moreButtonUser = this.moreButtonUser;
        Intrinsics.checkNotNullExpressionValue(moreButtonUser, "moreButtonUser");
        // 8 is View.GONE, the default unless an action exists and is not pending.
        int seeMoreVisibility = 8;
        // The user more button shows only when there is a user whose status is not
        // ContactModels.SELF.
        if (item.getUser() != null && item.getUser().getStatus() != ContactModels.SELF) {
            showUserMore = true;
        }
        moreButtonUser.setVisibility(showUserMore ? 0 : 8);
        View exhibitorMoreButton = this.exhibitorMoreButton;
        Intrinsics.checkNotNullExpressionValue(exhibitorMoreButton, "exhibitorMoreButton");
        exhibitorMoreButton.setVisibility(View.GONE);
        View replyButton = this.replyButton;
        Intrinsics.checkNotNullExpressionValue(replyButton, "replyButton");
        // Reply shows only while an action exists and is pending, and see-more only when an action
        // exists and is not pending. At most one of them is visible, and neither is when there is
        // no action.
        MeetingActionState actionState = item.getMeetingAction();
        replyButton.setVisibility((actionState != null && actionState.getPending()) ? View.VISIBLE : View.GONE);
        Button replyButton2 = this.replyButton;
        Intrinsics.checkNotNullExpressionValue(replyButton2, "replyButton");
        // The reply button is tinted, and the see-more underline colored, with the secondary color
        // of the current coloring.
        replyButton2.setBackgroundTintList(ViewUtils.toColorStateList(coloring.getSecondaryColor()));
        View seeMoreButton = this.seeMoreButton;
        Intrinsics.checkNotNullExpressionValue(seeMoreButton, "seeMoreButton");
        MeetingActionState actionState2 = item.getMeetingAction();
        if (!(actionState2 == null || actionState2.getPending())) {
            seeMoreVisibility = View.VISIBLE;
        }
        seeMoreButton.setVisibility(seeMoreVisibility);
        ButtonUnderlined buttonUnderlined = this.seeMoreButton;
        Intrinsics.checkNotNullExpressionValue(buttonUnderlined, "seeMoreButton");
        ColoringUtils.applyUnderlineColor(buttonUnderlined, coloring.getSecondaryColor());
        View meetingCallButton = this.meetingCallButton;
        Intrinsics.checkNotNullExpressionValue(meetingCallButton, "meetingCallButton");
        // The time test passes when now is before the end and one hour from now is after the
        // start: the meeting starts within the hour or is under way. Example for a 10:00–11:00
        // meeting: at 9:10, 10:10 is after 10:00, so it shows. At 8:50, 9:50 is not, so it stays
        // hidden.
        int callVisibility = 8;
        // The call button is only offered for an upcoming webinar reminder with a user and no pending action.
        if (item.isWebinar() && getNow().isBefore(item.getMeeting().getEndsAt())
                && getNow().plusHours(1L).isAfter(item.getMeeting().getBeginsAt())
                && item.getUser() != null && item.getMeetingAction() == null
                && item.getHeaderRes() == R.string.activity_meeting_title_remainder) {
            callVisibility = View.VISIBLE;
        }
        meetingCallButton.setVisibility(callVisibility);
        Button button = this.meetingCallButton;
        Intrinsics.checkNotNullExpressionValue(button, "meetingCallButton");
        String string = ViewUtils.getContext(this)
                .getString(R.string.common_meeting_call);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.common_meeting_call)");
        // The label text is prefixed with the video-call icon drawable.
        button.setText(SpannableStringsKt.prefixWithImage$default(string, ViewUtils.getContext(this),
                R.drawable.ic_video_call, null, null, 12, null));
        // Re-set on each bind so the click reports the item bound now.
        this.meetingCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getCallbacks().onCallClicked(item);
            }
        });
        // A long press acts like the more button, but only while one of them is shown.
        this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
                boolean anyMoreVisible;
                View moreButtonUser = MeetingActivityViewHolder.this.moreButtonUser;
                Intrinsics.checkNotNullExpressionValue(moreButtonUser, "moreButtonUser");
                String str = "exhibitorMoreButton";
                // bind hides exhibitorMoreButton every time, so the user more button decides here.
                // Returning false leaves the long press unconsumed.
                if (moreButtonUser.getVisibility() == View.VISIBLE) {
                    anyMoreVisible = true;
                } else {
                    View exhibitorMoreButton = MeetingActivityViewHolder.this.exhibitorMoreButton;
                    Intrinsics.checkNotNullExpressionValue(exhibitorMoreButton, str);
                    if (exhibitorMoreButton.getVisibility() == View.VISIBLE) {
                        anyMoreVisible = true;
                    } else {
                        anyMoreVisible = false;
                    }
                }
                if (!anyMoreVisible) {
                    return false;
                }
                getCallbacks().onMoreClicked(item);
                return true;
            }
        });
        // Without an exhibitor, the exhibitor name, icon and card are hidden.
        if (item.getExhibitor() == null) {
            TextView exhibitor = this.exhibitorName;
            Intrinsics.checkNotNullExpressionValue(exhibitor, "exhibitor");
            exhibitor.setVisibility(View.GONE);
            View exhibitorIcon = this.exhibitorIcon;
            Intrinsics.checkNotNullExpressionValue(exhibitorIcon, "exhibitorIcon");
            exhibitorIcon.setVisibility(View.GONE);
            View exhibitorInfo2 = this.exhibitorInfo;
            Intrinsics.checkNotNullExpressionValue(exhibitorInfo2, "exhibitorInfo");
            exhibitorInfo2.setVisibility(8);
        }
        // Without a user, the exhibitor card is filled and the user card, exhibitor name and icon
        // are hidden. With neither a user nor an exhibitor, both cards end up hidden.
        if (item.getUser() == null) {
            TextView exhibitor2 = this.exhibitorName;
            Intrinsics.checkNotNullExpressionValue(exhibitor2, "exhibitor");
            exhibitor2.setVisibility(View.GONE);
            View exhibitorIcon2 = this.exhibitorIcon;
            Intrinsics.checkNotNullExpressionValue(exhibitorIcon2, "exhibitorIcon");
            exhibitorIcon2.setVisibility(8);
            ExhibitorItem info = item.getExhibitor();
            if (info != null) {
                this.exhibitorInfo.setExhibitor(info.getName(), info.getBooth(), info.getDescription(),
                        info.getLogoUrl());
            }
            View userInfo2 = this.userInfo;
            Intrinsics.checkNotNullExpressionValue(userInfo2, "userInfo");
            userInfo2.setVisibility(8);
        }
        TextView exhibitor3 = this.exhibitorName;
        Intrinsics.checkNotNullExpressionValue(exhibitor3, "exhibitor");
        // Set even while hidden. With no exhibitor, null clears the text left by a previous item.
        exhibitor3.setText(item.getExhibitor() != null ? item.getExhibitor().getName() : null);
        this.userInfo.setColoring(coloring);
        for (TextView view : new TextView[]{this.date, this.location}) {
            view.setTextColor(coloring.getTextColor());
        }
        TextView date = this.date;
        Intrinsics.checkNotNullExpressionValue(date, "date");
        date.setText(formatDateRange(item.getMeeting().getBeginsAt(), item.getMeeting().getEndsAt()));
        TextView location = this.location;
        Intrinsics.checkNotNullExpressionValue(location, "location");
        location.setText(item.getMeeting().getPlaceName());
        // The location text and icon show only for a non-blank place name. A null, empty or
        // whitespace name hides both.
        for (View view2 : new View[]{this.location, this.locationIcon}) {
            Intrinsics.checkNotNullExpressionValue(view2, "it");
            String location2 = item.getMeeting().getPlaceName();
            view2.setVisibility(!(location2 == null || StringsKt.isBlank(location2)) ? 0 : 8);
        }
        // Webinars get the webinar icon. Others get the original drawable back, because a recycled
        // holder may still hold the webinar icon.
        if (item.isWebinar()) {
            this.locationIcon.setImageResource(R.drawable.ic_webinar);
        } else {
            this.locationIcon.setImageDrawable(defaultLocationIcon);
        }
    }

    @Override
    public String getDetails(MeetingActivityItem activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The raw string is fetched without arguments only to test for '%'. A plain string is then
        // fetched again and returned unchanged.
        String fetchedDetailsText = ViewUtils.getContext(this)
                .getString(activity.getDetailsRes());
        Intrinsics.checkNotNullExpressionValue(fetchedDetailsText, "context.getString(activity.details)");
        // Only strings with placeholders need the arguments filled in.
        if (StringsKt.contains(fetchedDetailsText, '%', false)) {
            return buildDetailsText(activity);
        } else if (!StringsKt.contains(fetchedDetailsText, '%', false)) {
            String string = ViewUtils.getContext(this)
                    .getString(activity.getDetailsRes());
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(activity.details)");
            return string;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Header strings containing '%' are formatted with the exhibitor name as their only argument,
     * or null without an exhibitor. Other header strings are returned as they are.
     */
    @Override
    public String getHeader(MeetingActivityItem activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String fetchedHeaderText = ViewUtils.getContext(this)
                .getString(activity.getHeaderRes());
        Intrinsics.checkNotNullExpressionValue(fetchedHeaderText, "context.getString(activity.header)");
        if (StringsKt.contains(fetchedHeaderText, '%', false)) {
            return ViewUtils.getContext(this).getString(activity.getHeaderRes(),
                    new Object[] { activity.getExhibitor() != null ? activity.getExhibitor()
                            .getName() : null });
        } else if (!StringsKt.contains(fetchedHeaderText, '%', false)) {
            String string = ViewUtils.getContext(this)
                    .getString(activity.getHeaderRes());
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(activity.header)");
            return string;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
