/*
 * Renders one program row: the title, a date line with start, end and length in minutes, an
 * optional banner and a bookmark button, all tinted from the coloring passed to bind. Holders come
 * from FACTORY.create. Each bind rewires the row click and the button listener to the item just
 * bound, so taps reach the callbacks with the current program. The formatters and linking words
 * are read once per holder in the constructor and reused on every bind.
 */
package app.program.card;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.utils.ImageLoader;
import com.dravono.apps.core.ui.utils.SparkButton;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.utils.date.DateFormatters;

import app.coloring.AppColoring;
import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutIds;
import app.res.StringIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import org.threeten.bp.Duration;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

import widget.spark.SparkEventListener;

public final class ProgramViewHolder extends BaseViewHolder<Program> {

    public static final ProgramViewHolderFactory FACTORY = new ProgramViewHolderFactory(null);
    private final View container;
    private final TextView titleView;
    private final TextView dateView;
    private final SparkButton attendButton;
    private final ImageView bannerImage;
    /**
     * The start formatter gives weekday, month, day, year and 24-hour time; the end formatter
     * gives only the 24-hour time.
     */
    private final DateTimeFormatter startFormatter;
    private final DateTimeFormatter endFormatter;
    private final String toLabel;
    private final String durationLabel;
    private final ProgramViewHolderCallbacks callbacks;
    /**
     * Fixed for each holder at creation; ProgramAdapter passes true for grid rows, or for every
     * row when it was built with showBanner.
     */
    private final boolean showBanner;

    public ProgramViewHolder(View itemView, ProgramViewHolderCallbacks callbacks, boolean showBanner) {
        super(itemView);

        this.callbacks = callbacks;
        this.showBanner = showBanner;

        container = itemView.findViewById(IdRes.container);
        titleView = (TextView) itemView.findViewById(IdRes.title);
        dateView = (TextView) itemView.findViewById(IdRes.date);
        attendButton = (SparkButton) itemView.findViewById(IdRes.attend_button);
        bannerImage = (ImageView) itemView.findViewById(IdRes.banner_image);
        startFormatter = DateFormatters.create(ViewUtils.getContext(this), "EEEE MMMM d, yyyy HH:mm");
        endFormatter = DateFormatters.create(ViewUtils.getContext(this), "HH:mm");

        String toText = ViewUtils.getContext(this).getString(StringIds.common_to);
        toLabel = toText;

        String durationText = ViewUtils.getContext(this).getString(StringIds.time_linker_duration);
        durationLabel = durationText;
    }

    /**
     * Static accessor that the anonymous listeners in bind use to reach the callbacks of the
     * holder they belong to.
     */
    public static final ProgramViewHolderCallbacks getCallbacks(ProgramViewHolder holder) {
        return holder.callbacks;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(Program item, AppColoring coloring) {
        super.bind(item, coloring);

        Timber.d("==> Binding:\n " + item);

        container.setBackgroundColor(coloring.getSecondaryColor());

        TextView title = titleView;
        title.setText(item.getTitle());
        titleView.setTextColor(coloring.getTextColor());

        // Length of the program from begin to end; for example, 14:00 to 15:30 gives 90 minutes in
        // the date line, and an end before the begin gives a negative count.
        Duration duration = Duration.between(item.getBeginsAt(), item.getEndsAt());

        TextView date = dateView;
        String startDate = StringsKt.capitalize(startFormatter.format(item.getBeginsAt()));

        // Joins the capitalized start, the to-word, the end time, the duration word and the
        // minutes string, separated by single spaces.
        date.setText(startDate
                + " " + toLabel
                + " " + endFormatter.format(item.getEndsAt())
                + " " + durationLabel
                + " " + ViewUtils.getContext(this).getString(StringIds.duration_minutes, String.valueOf(duration.toMinutes())));

        // The banner image is requested only when banners are shown; the next lines hide the view
        // otherwise, so hidden banners start no image load.
        if (showBanner) {
            ImageView banner = bannerImage;
            ImageLoader.load$default(banner, item.getBannerUrl(), DrawableIds.banner_placeholder, null, null, 12, null);
        }

        ImageView banner = bannerImage;
        banner.setVisibility(this.showBanner ? View.VISIBLE : View.GONE);

        attendButton.setColors(coloring.getSecondaryColor(), coloring.getSecondaryColor());
        attendButton.setActiveImageTint(coloring.getSecondaryColor());

        SparkButton attendButton = this.attendButton;
        // Checked mirrors the bookmark and enabled mirrors attendability. The button stays visible
        // while seats remain or the program is already bookmarked, so a full program can still be
        // unbookmarked.
        attendButton.setChecked(item.isBookmarked());

        FrameLayout attendButton2 = this.attendButton;
        attendButton2.setEnabled(item.isAttendable());

        SparkButton attendButton3 = this.attendButton;
        attendButton3.setVisibility(item.hasSeatsLeft() || item.isBookmarked() ? View.VISIBLE : View.GONE);

        // Listeners are replaced on every bind, so a recycled holder reports the item it shows now
        // rather than an earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProgramViewHolder.getCallbacks(ProgramViewHolder.this).onProgramClicked(item);
            }
        });
        this.attendButton.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView imageView, boolean checked) {
                ProgramViewHolder.getCallbacks(ProgramViewHolder.this).onBookmarkToggled(item);
            }

            @Override
            public void onEventAnimationStart(ImageView imageView, boolean checked) {
            }

            @Override
            public void onEventAnimationEnd(ImageView imageView, boolean checked) {
                // Reports the toggle at the end of the animation only for the unchecked state;
                // onEvent above reports it for every event.
                if (!checked) {
                    ProgramViewHolder.getCallbacks(ProgramViewHolder.this).onBookmarkToggled(item);
                }
            }
        });
    }

    public interface ProgramViewHolderCallbacks {
        void onProgramClicked(Program program);

        void onBookmarkToggled(Program program);
    }

    public static final class ProgramViewHolderFactory {
        private ProgramViewHolderFactory() {
        }

        public ProgramViewHolderFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final ProgramViewHolder create(
                ViewGroup parent,
                ProgramViewHolderCallbacks callbacks,
                boolean showBanner) {

            // Each call inflates a new row from the program item layout and wraps it in a fresh
            // holder.
            return new ProgramViewHolder(ViewUtils.inflate$default(parent, LayoutIds.item_program, false, 2, null), callbacks, showBanner);
        }
    }
}
