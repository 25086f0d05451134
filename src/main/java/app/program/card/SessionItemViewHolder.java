/*
 * Binds a Program to a session card view. The Factory inflates either the full or the compact
 * layout and builds the holder. The constructor looks up the child views, sets up tag, info and
 * exhibitor lists, and shows the tag and exhibitor lists only for the time-only format. bind fills
 * the title, time range, seat limit, banner, attend and CTA buttons and the timer, applies the
 * coloring and installs click listeners that report the bound item to the SessionActionListener.
 * onTimeChanged is called once from bind and then by the TimeProgressBar on each tick, and it
 * reads the bound item through getItem.
 */
package app.program.card;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorAdapter;
import com.dravono.apps.core.ui.adapter.tags.TagsAdapter;
import com.dravono.apps.core.ui.adapter.tags.TextTag;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.base.recycler.SeparatorDecoration;
import com.dravono.apps.core.ui.utils.ImageLoader;
import com.dravono.apps.core.ui.utils.SparkButton;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.utils.date.DateFormatType;
import com.dravono.apps.core.ui.widget.NonTouchableRecyclerView;
import com.dravono.apps.core.ui.widget.TimeProgressBar;

import app.cache.CrashReporter;
import app.client.android.feature.event.R;
import app.client.android.feature.event.program.info.InfoAdapter;
import app.program.info.InfoItem;
import app.coloring.AppColoring;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import widget.spark.SparkEventListener;

public final class SessionItemViewHolder extends BaseViewHolder<Program> implements TimeProgressBar.OnStateChangedListener {
    /**
     * The single shared factory, built through the public constructor, which only delegates to the
     * private one.
     */
    public static final Factory FACTORY = new Factory(null);
    private final SessionActionListener actionListener;
    private final SparkButton attendButton;
    private final Button ctaButton;
    private final ImageView bannerImage;
    private final boolean showBanner;
    private final TimeProgressBar timerProgress;
    private final TextView timerTime;
    private final TextView timerTimeLeft;
    private final TextView timerLabel;
    private final TextView limitText;
    private final TextView timeText;
    private final TextView titleText;
    private final ImageView limitIcon;
    private final DateFormatType dateFormat;
    private final String toText;
    private final TagsAdapter tagsAdapter;
    private final RecyclerView tagsRecyclerView;
    private final InfoAdapter infoAdapter;
    private final NonTouchableRecyclerView infoRecyclerView;
    private final ExhibitorAdapter exhibitorsAdapter;
    private final NonTouchableRecyclerView exhibitorsRecyclerView;
    private final View separator;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final SessionItemViewHolder create(ViewGroup parent, SessionActionListener callbacks,
                                                  DateFormatType dateFormat, boolean showBanner) {
            // Inflates the full session layout without attaching it to the parent, then builds the
            // holder through the marker constructor.
            View view = ViewUtils.inflate$default(parent, R.layout.item_session, false, 2, null);
            return new SessionItemViewHolder(view, callbacks, dateFormat, showBanner, null);
        }

        public final SessionItemViewHolder createCompact(ViewGroup parent, SessionActionListener callbacks,
                                                         DateFormatType dateFormat, boolean showBanner) {
            View view = ViewUtils.inflate$default(parent, R.layout.item_session_compact, false, 2, null);
            return new SessionItemViewHolder(view, callbacks, dateFormat, showBanner, null);
        }

        // Bits set in mask select the defaults for dateFormat (0x4) and showBanner (0x8).
        public static SessionItemViewHolder createCompact$default(Factory factory, ViewGroup parent, SessionActionListener callbacks,
                                                                 DateFormatType dateFormat, boolean showBanner, int mask, Object marker) {
            if ((mask & 0x4) != 0) {
                dateFormat = DateFormatType.TIME_ONLY;
            }

            if ((mask & 0x8) != 0) {
                showBanner = false;
            }

            return factory.createCompact(parent, callbacks, dateFormat, showBanner);
        }
    }

    /**
     * onSessionClick is fired by a tap on the whole card and onAttendClick by the attend button.
     * Because this interface extends ExhibitorAdapter.Callbacks, the same listener is also handed
     * to the exhibitor adapter.
     */
    public interface SessionActionListener extends ExhibitorAdapter.Callbacks {
        void onSessionClick(Program program);

        void onAttendClick(Program program);
    }

    /**
     * Every child view is looked up once here and kept in final fields, so bind only updates their
     * contents. The adapters are created before the views are looked up, and the exhibitor adapter
     * receives the action listener.
     */
    private SessionItemViewHolder(View view, SessionActionListener actionListener, DateFormatType dateFormat, boolean showBanner) {
        super(view);
        this.actionListener = actionListener;
        this.dateFormat = dateFormat;
        this.showBanner = showBanner;
        this.tagsAdapter = new TagsAdapter(0, false, 1, null);
        this.infoAdapter = new InfoAdapter(0, true, 1, null);
        this.exhibitorsAdapter = new ExhibitorAdapter(actionListener, true, false, false);
        this.separator = view.findViewById(R.id.separator);
        this.titleText = (TextView) view.findViewById(R.id.title);
        this.limitIcon = (ImageView) view.findViewById(R.id.limitIcon);
        this.limitText = (TextView) view.findViewById(R.id.limitText);
        this.attendButton = (SparkButton) view.findViewById(R.id.attendButton);
        this.timerProgress = (TimeProgressBar) view.findViewById(R.id.timerProgress);
        this.timerTime = (TextView) view.findViewById(R.id.timerTime);
        this.timerTimeLeft = (TextView) view.findViewById(R.id.timerTimeLeft);
        this.timerLabel = (TextView) view.findViewById(R.id.timerLabel);
        this.timeText = (TextView) view.findViewById(R.id.timeText);
        this.ctaButton = (Button) view.findViewById(R.id.ctaButton);
        this.bannerImage = (ImageView) view.findViewById(R.id.bannerImage);
        // The connecting word for the time range is read once from resources and reused on every
        // bind.
        String commonTo = ViewUtils.getContext(this).getString(R.string.common_to);
        this.toText = commonTo;
        this.tagsRecyclerView = (RecyclerView) view.findViewById(R.id.tagsRecyclerView);
        this.infoRecyclerView = (NonTouchableRecyclerView) view.findViewById(R.id.infoRecyclerView);
        this.exhibitorsRecyclerView = (NonTouchableRecyclerView) view.findViewById(R.id.exhibitorsRecyclerView);

        // Gives the holder the same zone as its date formatter.
        setZoneId(getDateFormatter().getZoneId());
        // Tags and exhibitors are only shown in the time-only layout.
        RecyclerView[] timeOnlyViews = new RecyclerView[]{this.tagsRecyclerView, this.exhibitorsRecyclerView};
        int index = 0;
        int count = timeOnlyViews.length;

        while (index < count) {
            RecyclerView recyclerView = timeOnlyViews[index];
            // 0 is VISIBLE and 8 is GONE. For example, DATE_FULL_YEAR hides both lists, and they
            // stay hidden for the holder's lifetime because the check runs only here.
            recyclerView.setVisibility(dateFormat == DateFormatType.TIME_ONLY ? 0 : 8);
            ++index;
        }

        this.tagsRecyclerView.setAdapter(this.tagsAdapter);
        this.tagsRecyclerView.setLayoutManager(new FlexboxLayoutManager(ViewUtils.getContext(this)));
        this.infoRecyclerView.setAdapter(this.infoAdapter);
        this.infoRecyclerView.setLayoutManager(new LinearLayoutManager(ViewUtils.getContext(this)));
        this.infoRecyclerView.addItemDecoration(new SeparatorDecoration(ViewUtils.getContext(this), 16.0F, 0.0F, 0.0F, 0.0F, 28, null));
        this.exhibitorsRecyclerView.setAdapter(this.exhibitorsAdapter);
        // Exhibitors are laid out in a grid of three columns.
        this.exhibitorsRecyclerView.setLayoutManager(new GridLayoutManager(ViewUtils.getContext(this), 3));
        // Clips the banner image to the view's outline.
        this.bannerImage.setClipToOutline(true);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void bind(Program item, AppColoring coloring) {
        // The superclass bind runs first, so getItem returns this item when onTimeChanged is
        // called further down.
        super.bind(item, coloring);
        TagsAdapter tags = this.tagsAdapter;
        List<TextTag> tagItems = item.getTags();
        // A null tag or info list is replaced with an empty list before it reaches the adapter.
        // The exhibitor list is passed as it is, with no such check.
        if (tagItems == null) {
            tagItems = CollectionsKt.emptyList();
        }

        RecyclerAdapter.setItems$default(tags, tagItems, false, 2, null);
        InfoAdapter info = this.infoAdapter;
        List<InfoItem> infoItems = item.getInfoItems();
        if (infoItems == null) {
            infoItems = CollectionsKt.emptyList();
        }

        RecyclerAdapter.setItems$default(info, infoItems, false, 2, null);
        RecyclerAdapter exhibitors = this.exhibitorsAdapter;
        RecyclerAdapter.setItems$default(exhibitors, item.getExhibitors(), false, 2, null);
        this.titleText.setText(item.getTitle());
        String endText;
        StringBuilder builder;
        // With DATE_FULL_YEAR the text spans two lines: "<date> \n<start time> <to> <end time>",
        // with both times in TIME_ONLY. In every other format it is a single line, "<start> <to>
        // <end>", with both ends in dateFormat.
        if (this.dateFormat == DateFormatType.DATE_FULL_YEAR) {
            builder = new StringBuilder();
            builder.append(getDateFormatter().format(item.getBeginsAt(), this.dateFormat)).append(" \n").append(getDateFormatter().format(item.getBeginsAt(), DateFormatType.TIME_ONLY)).append(' ').append(this.toText).append(' ');
            endText = getDateFormatter().format(item.getEndsAt(), DateFormatType.TIME_ONLY);
        } else {
            builder = new StringBuilder();
            builder.append(getDateFormatter().format(item.getBeginsAt(), this.dateFormat)).append(' ').append(this.toText).append(' ');
            endText = getDateFormatter().format(item.getEndsAt(), this.dateFormat);
        }

        builder.append(endText);
        this.timeText.setText(builder.toString());
        View[] limitViews = new View[]{this.limitIcon, this.limitText};
        int index = 0;

        for (int count = limitViews.length; index < count; ++index) {
            View limitView = limitViews[index];
            // The icon and the label appear only when the session has an attendee limit. For
            // example, a limit of 0 hides both, though the color and text below are still set.
            limitView.setVisibility(item.getAttendeesLimit() > 0 ? 0 : 8);
        }

        TextView limitLabel;
        String limitMessage;
        // A positive seat count uses the available color and the seats_left plural with the count
        // as its argument. For example, 3 gives the plural text for 3. A count of 0 or less uses
        // the unavailable color and the no_seats_left string.
        if (item.getSeatsLeft() > 0) {
            int availableColor = ViewUtils.getColor(ViewUtils.getContext(this), R.color.seats_available);
            ColorStateList availableTint = ViewUtils.toColorStateList(availableColor);
            this.limitIcon.setImageTintList(availableTint);
            this.limitText.setTextColor(availableTint);
            limitLabel = this.limitText;
            limitMessage = ViewUtils.getContext(this).getResources().getQuantityString(R.plurals.seats_left, item.getSeatsLeft(), item.getSeatsLeft());
        } else {
            int unavailableColor = ViewUtils.getColor(ViewUtils.getContext(this), R.color.seats_unavailable);
            this.limitIcon.setImageTintList(ColorStateList.valueOf(unavailableColor));
            this.limitText.setTextColor(unavailableColor);
            limitLabel = this.limitText;
            limitMessage = ViewUtils.getContext(this).getString(R.string.no_seats_left);
        }

        limitLabel.setText(limitMessage);
        if (this.showBanner) {
            // The banner is loaded only when banners are enabled, with a placeholder drawable.
            ImageLoader.load$default(this.bannerImage, item.getBannerUrl(), R.drawable.session_banner_placeholder, null, null, 12, null);
        }

        // The separator is hidden for the first item and also when there is no binding position
        // (-1), so it only ever appears between cards.
        this.separator.setVisibility(getBindingAdapterPosition() > 0 ? 0 : 8);
        this.attendButton.setChecked(item.isBookmarked());
        this.attendButton.setEnabled(item.getAllowBookmarkChange());
        // The button stays visible for a full session if the item is already bookmarked. Whether
        // it can be toggled depends on getAllowBookmarkChange.
        boolean attendVisible = item.hasSeatsLeft() || item.isBookmarked();
        this.attendButton.setVisibility(attendVisible ? 0 : 8);
        Button cta = this.ctaButton;
        // findViewById returns null when the inflated layout has no ctaButton, so every use of it
        // is guarded. The button appears only when the session has a stream and banners are
        // enabled.
        if (cta != null) {
            cta.setVisibility(item.getHasStream() && this.showBanner ? 0 : 8);
        }

        this.bannerImage.setVisibility(this.showBanner ? 0 : 8);
        // An invalid range is only logged, and binding continues with the rest of the card.
        boolean validRange = this.timerProgress.setTimeRange(item.getBeginsAt(), item.getEndsAt());
        if (!validRange) {
            CrashReporter.INSTANCE.log("endsAt is before startsAt for a session: " + item);
        }

        // Runs once right after setTimeRange, so the timer views show the correct state before the
        // first tick. After that the holder registers itself to receive updates.
        this.onTimeChanged(this.timerProgress.getSecondsLeft());
        this.timerProgress.setOnStateChangedListener(this);
        this.timerProgress.applyColoring(coloring);
        this.infoAdapter.applyColoring(coloring);
        this.tagsAdapter.applyColoring(coloring);
        this.exhibitorsAdapter.applyColoring(coloring);
        this.titleText.setTextColor(ViewUtils.toColorStateList(coloring.getTextColor()));
        Button tintedCta = this.ctaButton;
        if (tintedCta != null) {
            tintedCta.setBackgroundTintList(ColorStateList.valueOf(coloring.getSecondaryColor()));
        }

        this.attendButton.setColors(coloring.getSecondaryColor(), coloring.getSecondaryColor());
        this.attendButton.setActiveImageTint(coloring.getSecondaryColor());
        // Both callbacks report an attend click; onEventAnimationEnd reports only when buttonState
        // is false, and onEventAnimationStart does nothing.
        SparkEventListener eventListener = new SparkEventListener() {
            @Override
            public void onEventAnimationEnd(ImageView button, boolean buttonState) {
                if (!buttonState) {
                    actionListener.onAttendClick(item);
                }

            }

            @Override
            public void onEventAnimationStart(ImageView button, boolean buttonState) {
            }

            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                actionListener.onAttendClick(item);
            }
        };
        this.attendButton.setEventListener(eventListener);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                actionListener.onSessionClick(item);
            }
        });
    }

    @Override
    public void onTimerFinished() {
    }

    @Override
    public void onTimeChanged(long secondsLeft) {
        // The timer is only shown while the session is in progress.
        boolean inProgress = getItem().getBeginsAt().isBefore(getNow()) && getItem().getEndsAt().isAfter(getNow());

        // Integer division rounds down. For example, 125 seconds gives 2 minutes, and 59 seconds
        // gives 0, which is then passed to the plural as 0.
        int minutesLeft = (int) (secondsLeft / (long) 60);
        View[] timerViews = new View[]{this.timerProgress, this.timerTimeLeft, this.timerTime, this.timerLabel};
        int index = 0;

        for (int count = timerViews.length; index < count; ++index) {
            View timerView = timerViews[index];
            timerView.setVisibility(inProgress ? 0 : 8);
        }

        // The timer label shows the session's start time, and both texts are updated even while
        // the views are hidden.
        this.timerTime.setText(getDateFormatter().format(this.getItem().getBeginsAt(), DateFormatType.TIME_ONLY));
        String timeLeftText = ViewUtils.getContext(this).getResources().getQuantityString(R.plurals.minutes_left, minutesLeft, minutesLeft);
        this.timerTimeLeft.setText(timeLeftText);
    }

    /**
     * Exposes the separator view that bind shows or hides based on the adapter position.
     */
    public final View getSeparator() {
        return this.separator;
    }

    /**
     * Used by the Factory. The marker is ignored and every argument goes to the private
     * constructor.
     */
    public SessionItemViewHolder(View view, SessionActionListener actionListener, DateFormatType dateFormat, boolean showBanner, DefaultConstructorMarker marker) {
        this(view, actionListener, dateFormat, showBanner);
    }
}
