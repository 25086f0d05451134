/*
 * Fills a program summary card from a ProgramDetailItem: title, image, schedule line, place, type,
 * tags, seat-limit row, a countdown for a stream that starts within 24 hours, and a main button
 * whose label and action depend on the program's state. User actions go out through
 * ProgramSummaryCallbacks. Bookmark events and register clicks call onRegisterChanged, the live
 * button calls onJoinClicked, and discussion buttons call onDiscussionClick. The item's first
 * video stream, if it has one, sets startsAt, which drives both the countdown and the stream-start
 * line. Each bind also starts a 10-second Rx ticker on the main thread that refreshes the minutes
 * left while the program runs, and unbind disposes the current ticker.
 */
package com.dravono.apps.android.ui.program.details.f0;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.program.details.ProgramDetailItem;
import com.dravono.apps.core.data.model.general.Discussion;
import com.dravono.apps.core.ui.adapter.tags.TagsAdapter;
import com.dravono.apps.core.ui.adapter.tags.TextTag;
import com.dravono.apps.core.ui.adapter.vh.VideoStream;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ImageLoader;
import com.dravono.apps.core.ui.utils.SpannableStringsKt;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.utils.SparkButton;
import com.dravono.apps.core.ui.widget.TimerCountDown;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cache.DateTimeProvider;
import app.coloring.AppColoring;
import androidx.core.graphics.ColorUtils;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import org.threeten.bp.Duration;
import org.threeten.bp.ZonedDateTime;
import widget.spark.SparkEventListener;

public final class ProgramSummaryViewHolder extends BaseViewHolder<ProgramDetailItem> implements SparkEventListener {

    /**
     * Implemented by the host screen, which receives every user action from this card.
     */
    public interface ProgramSummaryCallbacks {

        void onRegisterChanged();

        void onJoinClicked();

        /**
         * In the discussion-only branch of bind, discussion is non-null by that branch's
         * condition. The separate discussion button checks for null before calling.
         */
        void onDiscussionClick(@Nullable Discussion discussion, @Nullable VideoStream videoStream, @Nullable String imageUrl);
    }

    public static final ProgramSummaryFactory FACTORY = new ProgramSummaryFactory();

    private final TextView title;
    private final ImageView image;
    private final CardView imageCard;
    private final ImageView limitIcon;
    private final TextView limitText;
    private final SparkButton bookmarkButton;
    private final Button mainButton;
    private final FloatingActionButton fab;
    private final RecyclerView tagsRecyclerView;
    private final TextView timeText;
    private final ImageView placeIcon;
    private final TextView placeText;
    private final ImageView typeIcon;
    private final TextView typeText;
    private final TextView timeLeft;
    private final TextView timeLeftLabel;
    private final ImageView discussionButton;
    private final TimerCountDown counter;
    private final ImageView startAtIcon;
    private final TextView startAtText;
    private final ProgramSummaryCallbacks callbacks;
    /**
     * A single adapter per holder; each bind replaces its items instead of creating a new adapter.
     */
    private final TagsAdapter tagsAdapter = new TagsAdapter(0, false, 3, null);
    /**
     * Read once in the constructor and placed between the end time and the duration in the
     * schedule line.
     */
    private final String toLabel;
    private final String durationLabel;
    /**
     * Gives "now" for the countdown window in bind. Its getZone() result is compared directly with
     * startsAt, so it yields a ZonedDateTime.
     */
    private final DateTimeProvider clock = new DateTimeProvider();
    @Nullable
    private Disposable refreshSubscription;
    @Nullable
    private ZonedDateTime startsAt;

    public ProgramSummaryViewHolder(View view, ProgramSummaryCallbacks callbacks) {
        super(view);
        this.callbacks = callbacks;
        this.title = view.findViewById(ResourceIds.title);
        this.image = view.findViewById(ResourceIds.image);
        this.imageCard = view.findViewById(ResourceIds.imageCard);
        this.limitIcon = view.findViewById(ResourceIds.limitIcon);
        this.limitText = view.findViewById(ResourceIds.limitText);
        this.bookmarkButton = view.findViewById(ResourceIds.bookmarkSparkButton);
        this.fab = view.findViewById(ResourceIds.fab);
        this.tagsRecyclerView = view.findViewById(ResourceIds.tagsRecyclerView);
        this.timeText = view.findViewById(ResourceIds.timeText);
        this.placeIcon = view.findViewById(ResourceIds.placeIcon);
        this.placeText = view.findViewById(ResourceIds.placeText);
        this.typeIcon = view.findViewById(ResourceIds.typeIcon);
        this.typeText = view.findViewById(ResourceIds.typeText);
        this.timeLeft = view.findViewById(ResourceIds.timeLeft);
        this.timeLeftLabel = view.findViewById(ResourceIds.timeLeftLabel);
        this.discussionButton = view.findViewById(ResourceIds.discussionButton);
        this.mainButton = view.findViewById(ResourceIds.mainButton);
        this.counter = view.findViewById(ResourceIds.counter);
        this.startAtIcon = view.findViewById(ResourceIds.startAtIcon);
        this.startAtText = view.findViewById(ResourceIds.startAtText);

        // Read once with the holder's context, so later binds do not look these strings up again.
        this.toLabel = ViewUtils.getContext(this).getString(R.string.common_to);
        this.durationLabel = ViewUtils.getContext(this).getString(R.string.planning_event_time_linker_duration);

        setZoneId(getDateFormatter().getZoneId());
        tagsRecyclerView.setAdapter(tagsAdapter);
        tagsRecyclerView.setLayoutManager(new FlexboxLayoutManager(ViewUtils.getContext(this)));

        // Routes the spark button's tap and animation events to the three listener methods below.
        bookmarkButton.setEventListener(this);

    }

    @Override
    public void onEvent(ImageView view, boolean buttonState) {
        // Runs on every tap, whether the button becomes checked or unchecked.
        callbacks.onRegisterChanged();
    }

    @Override
    public void onEventAnimationEnd(ImageView view, boolean buttonState) {
        // Only an animation that ends in the unchecked state calls the callback. A checked ending
        // does nothing.
        if (!buttonState) {
            callbacks.onRegisterChanged();
        }
    }

    @Override
    public void onEventAnimationStart(ImageView view, boolean buttonState) {

    }

    @Override
    public void unbind() {
        super.unbind();
        // Stopping the ticker here keeps a recycled holder from updating views with an old item's
        // times.
        if (refreshSubscription != null) {
            refreshSubscription.dispose();
        }
        refreshSubscription = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(ProgramDetailItem item, AppColoring coloring) {
        super.bind(item, coloring);
        List<VideoStream> videoStreams = item.getVideoStreams();
        // Only the first stream counts. A null or empty list gives null, which clears startsAt.
        VideoStream videoStream = videoStreams == null ? null : CollectionsKt.firstOrNull(videoStreams);
        startsAt = videoStream == null ? null : videoStream.getStartsAt();
        // The counter shows only when the start is strictly after now and strictly before now plus
        // 24 hours. For example, at 10:00 a start of 09:59 today hides it, 09:00 tomorrow shows
        // it, and 10:30 tomorrow hides it.
        counter.setVisibility(
                startsAt != null
                        && startsAt.isAfter(clock.getZone())
                        && startsAt.isBefore(clock.getZone().plusHours(24L))
                        ? View.VISIBLE
                        : View.GONE
        );
        ZonedDateTime startDate = startsAt;
        if (startDate != null) {
            // The countdown target is set whenever a start exists, even if the counter stays
            // hidden.
            counter.setCountDown(startDate);
        }

        title.setText(item.getTitle());
        // The card hides when there is no image URL, but the loader is still called with the null
        // URL.
        imageCard.setVisibility(item.getImageUrl() != null ? View.VISIBLE : View.GONE);
        ImageLoader.load$default(image, item.getImageUrl(), null, null, null, 14, null);

        bookmarkButton.setChecked(item.isRegistered());
        bookmarkButton.setEnabled(item.canRegister());

        // Clicks do nothing when the item has no discussion at the moment of the click.
        discussionButton.setOnClickListener(__ -> {
            Discussion discussion = item.getDiscussion();
            if (discussion != null) {
                callbacks.onDiscussionClick(discussion, videoStream, item.getImageUrl());
            }
        });

        // A negative seat limit counts as unlimited on the next line. For example, limit 20 with
        // 18 registered gives 2. Limit -1 with 5 registered gives -6 but still allows
        // participation. Limit 0 gives 0 or less and blocks participation.
        int seatsRemaining = item.getSeatLimit() - item.getRegisteredCount();
        boolean participating = item.canRegister() && (seatsRemaining > 0 || item.getSeatLimit() < 0);
        // This visibility survives only into the discussion branch. The live and standard branches
        // both hide these two views again.
        for (View it : Arrays.asList(bookmarkButton, fab)) {
            it.setVisibility(item.isRegistered() || participating ? View.VISIBLE : View.GONE);
        }

        // The order sets priority: live beats everything, then the discussion fallback
        // (discussion-only, or the user cannot participate, with a discussion present), then the
        // standard register state.
        if (item.isLive()) {
            // it's a live video so we set the live state
            mainButton.setVisibility(View.VISIBLE);
            discussionButton.setVisibility(item.getDiscussion() != null ? View.VISIBLE : View.GONE);
            for (View it : Arrays.asList(bookmarkButton, fab)) {
                it.setVisibility(View.GONE);
            }
            mainButton.setText(
                    SpannableStringsKt.prefixWithImage$default(
                            ViewUtils.getContext(this).getString(R.string.common_join),
                            ViewUtils.getContext(this),
                            R.drawable.ic_video_call,
                            null,
                            null,
                            12,
                            null
                    )
            );
            mainButton.setTextColor(ContextCompat.getColor(ViewUtils.getContext(this), R.color.white));
            mainButton.setBackgroundTintList(ViewUtils.toColorStateList(coloring.getSecondaryColor()));
            // The live button always joins, whatever the registration state.
            mainButton.setOnClickListener(__ -> callbacks.onJoinClicked());
        } else if ((item.isDiscussionOnly() || !participating) && item.getDiscussion() != null) {
            // the main button opens the discussion instead of registering
            discussionButton.setVisibility(View.GONE);
            // Bookmark and fab keep the visibility computed before the branch. For example, a
            // registered user on a full program still sees them.
            mainButton.setVisibility(View.VISIBLE);
            mainButton.setText(
                    SpannableStringsKt.prefixWithImage$default(
                            ViewUtils.getContext(this).getString(R.string.common_live_discussion),
                            ViewUtils.getContext(this),
                            R.drawable.ic_messages_small,
                            ContextCompat.getColor(ViewUtils.getContext(this), R.color.white),
                            null,
                            8,
                            null
                    )
            );
            mainButton.setBackgroundTintList(ViewUtils.toColorStateList(coloring.getSecondaryColor()));
            mainButton.setTextColor(ContextCompat.getColor(ViewUtils.getContext(this), R.color.white));
            mainButton.setOnClickListener(__ -> {
                Discussion discussion = item.getDiscussion();
                // Hands over the item's discussion, which is non-null by this branch's condition,
                // with the first stream and image URL.
                callbacks.onDiscussionClick(discussion, videoStream, item.getImageUrl());
            });
        } else {
            // standard program state: hide the bookmark buttons and show the register button
            discussionButton.setVisibility(item.getDiscussion() != null ? View.VISIBLE : View.GONE);
            for (View it : Arrays.asList(bookmarkButton, fab)) {
                it.setVisibility(View.GONE);
            }
            // When the user cannot register, the main button disappears and only the discussion
            // button, if any, remains.
            mainButton.setVisibility(item.canRegister() ? View.VISIBLE : View.GONE);
            if (item.isRegistered()) {
                mainButton.setText(
                        SpannableStringsKt.prefixWithImage$default(
                                ViewUtils.getContext(this).getString(R.string.common_registered),
                                ViewUtils.getContext(this),
                                R.drawable.ic_program_added_extra_small,
                                coloring.getSecondaryColor(),
                                null,
                                8,
                                null
                        )
                );
                mainButton.setTextColor(coloring.getSecondaryColor());
                // An alpha of 20 out of 255 gives a tint of about 8% opacity, so the registered
                // state shows a faint background behind text in the full secondary color.
                int backgroundColor = ColorUtils.setAlphaComponent(coloring.getSecondaryColor(), 20);
                mainButton.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
            } else {
                mainButton.setText(
                        SpannableStringsKt.prefixWithImage$default(
                                ViewUtils.getContext(this).getString(R.string.common_register),
                                ViewUtils.getContext(this),
                                R.drawable.ic_program_add_small,
                                ContextCompat.getColor(ViewUtils.getContext(this), R.color.white),
                                null,
                                8,
                                null
                        )
                );
                mainButton.setTextColor(ContextCompat.getColor(ViewUtils.getContext(this), R.color.white));
                mainButton.setBackgroundTintList(ViewUtils.toColorStateList(coloring.getSecondaryColor()));

            }
            // The click re-checks canRegister on the captured item. The same callback handles both
            // registering and unregistering.
            mainButton.setOnClickListener(__ -> {
                if (item.canRegister()) {
                    callbacks.onRegisterChanged();
                }
            });
        }

        List<TextTag> tags = item.getTags();
        // A null tag list becomes empty, so tags from a previously bound item are cleared.
        RecyclerAdapter.setItems$default(tagsAdapter, tags == null ? CollectionsKt.emptyList() : tags, false, 2, null);

        // toMinutes truncates. For example, 10:00 to 11:30 gives 90, and 10:00 to 10:00:59 gives
        // 0.
        Duration duration = Duration.between(item.getStartDate(), item.getEndDate());
        // Builds "<capitalized full start date-time> <to> <end time> <duration label> <minutes
        // text>". Only the start includes the date.
        timeText.setText(
                StringsKt.capitalize(getDateFormatter().format(item.getStartDate(), com.dravono.apps.core.ui.utils.date.DateFormatType.DATETIME_FULL))
                        + " " + toLabel + " " + getDateFormatter().format(item.getEndDate(), com.dravono.apps.core.ui.utils.date.DateFormatType.TIME_ONLY)
                        + " " + durationLabel + " " + ViewUtils.getContext(this).getString(R.string.time_unit_mapwize_estimation, String.valueOf(duration.toMinutes()))
        );

        // The text is only rewritten when a start exists. Otherwise the loop below hides the old
        // text.
        if (startsAt != null) {
            String dateString = StringsKt.capitalize(getDateFormatter().format(startsAt, com.dravono.apps.core.ui.utils.date.DateFormatType.DATE_FULL_YEAR));
            String timeString = StringsKt.capitalize(getDateFormatter().format(startsAt, com.dravono.apps.core.ui.utils.date.DateFormatType.TIME_ONLY));
            startAtText.setText(String.format(ViewUtils.getContext(this).getString(R.string.stream_start), dateString, timeString));
        }
        for (View it : Arrays.asList(startAtText, startAtIcon)) {
            it.setVisibility(startsAt != null ? View.VISIBLE : View.GONE);
        }

        placeText.setText(item.getPlace());
        for (View it : Arrays.asList(placeIcon, placeText)) {
            String place = item.getPlace();
            // A blank place hides the row the same way null does. Type follows the same rule
            // below.
            it.setVisibility(place == null || StringsKt.isBlank(place) ? View.GONE : View.VISIBLE);
        }

        typeText.setText(item.getType());
        for (View it : Arrays.asList(typeIcon, typeText)) {
            String type = item.getType();
            it.setVisibility(type == null || StringsKt.isBlank(type) ? View.GONE : View.VISIBLE);
        }
        for (View it : Arrays.asList(limitIcon, limitText)) {
            // The limit row shows only for a positive seat limit, so both unlimited (negative) and
            // zero limits hide it.
            it.setVisibility(item.getSeatLimit() > 0 ? View.VISIBLE : View.GONE);
        }

        Context context = ViewUtils.getContext(this);
        // The colors and text are set even when the row is hidden. For example, limit -1 falls
        // into the error branch but is never shown.
        if (seatsRemaining > 0) {
            int successColor = ViewUtils.getColor(context, R.color.green);
            ColorStateList iconColor = ViewUtils.toColorStateList(successColor);
            limitIcon.setImageTintList(iconColor);
            limitText.setTextColor(iconColor);
            limitText.setText(
                    ViewUtils.getContext(this).getResources().getQuantityString(R.plurals.program_limited_seats_info, seatsRemaining, seatsRemaining)
            );
        } else {
            int errorColor = ViewUtils.getColor(context, R.color.red_orange);
            limitIcon.setImageTintList(ColorStateList.valueOf(errorColor));
            limitText.setTextColor(errorColor);
            limitText.setText(ViewUtils.getContext(this).getString(R.string.no_free_slot_explanation_label));
        }

        // The first tick fires immediately, so the minutes left are filled in as soon as bind
        // finishes.
        startRefreshTimer();
        title.setTextColor(coloring.getTextColor());
        tagsAdapter.applyColoring(coloring);
        bookmarkButton.setColors(coloring.getSecondaryColor(), coloring.getSecondaryColor());
        bookmarkButton.setActiveImageTint(coloring.getSecondaryColor());
    }

    // refreshes the time left every 10 seconds
    private void startRefreshTimer() {
        // Emits 0, 1, 2, and so on, starting at once and then every 10 seconds. The stream never
        // completes on its own, so only disposal stops it.
        Observable<Long> liveProgramRefreshTick = Observable.interval(0L, 10L, TimeUnit.SECONDS);
        refreshSubscription = SubscribersKt.subscribeBy(
                liveProgramRefreshTick.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()),
                LiveBadgeErrorHandler.INSTANCE,
                () -> Unit.INSTANCE,
                tick -> {
                    updateTimeLeft();
                    return Unit.INSTANCE;
                }
        );
    }

    private void updateTimeLeft() {
        // Both comparisons are strict, so the label hides at exactly the start or end instant.
        boolean isDuringLive = getItem().getStartDate().isBefore(getNow()) && getItem().getEndDate().isAfter(getNow());
        // Integer division truncates toward zero. For example, with the end at 11:30:00 and now at
        // 10:59:30, 1830 seconds gives 30. After the end the value turns negative, but the views
        // are hidden then.
        int remaining = (int) ((getItem().getEndDate().toEpochSecond() - getNow().toEpochSecond()) / 60);
        for (View it : Arrays.asList(timeLeft, timeLeftLabel)) {
            it.setVisibility(isDuringLive ? View.VISIBLE : View.GONE);
        }
        // The text is set on every tick even when the views are hidden.
        timeLeft.setText(ViewUtils.getContext(this).getResources().getQuantityString(R.plurals.schedule_time_left_minutes, remaining, remaining));

    }

    public static final class ProgramSummaryFactory {
        public final ProgramSummaryViewHolder create(ViewGroup parent, ProgramSummaryCallbacks callbacks) {
            // Inflates the summary section layout with parent and gives the new holder the host's
            // callbacks.
            return new ProgramSummaryViewHolder(ViewUtils.inflate$default(parent, R.layout.section_program_summary, false, 2, null), callbacks);
        }

        /**
         * Private, so FACTORY is the only instance.
         */
        private ProgramSummaryFactory() {
        }
    }
}
