/*
 * Holders for four of the event page's sections: tiles with a banner, sponsors, tweets and the
 * event's details. Each bind clears and rebuilds its child views from the section it gets, and
 * every tap becomes an EventAction passed to the adapter's onAction. ConfigViewHolder also needs
 * setViewMode to choose one or two columns.
 */
package com.dravono.apps.android.ui.home.event.viewholder

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.home.event.EventSectionsAdapter
import com.dravono.apps.android.ui.home.event.ViewMode
import com.dravono.apps.android.ui.home.event.model.ConfigSection
import com.dravono.apps.android.ui.home.event.model.DetailsSection
import com.dravono.apps.android.ui.home.event.model.MapAction
import com.dravono.apps.android.ui.home.event.model.OpenItemAction
import com.dravono.apps.android.ui.home.event.model.ReloadAction
import com.dravono.apps.android.ui.home.event.model.SearchTwitterAction
import com.dravono.apps.android.ui.home.event.model.SectionedContent
import com.dravono.apps.android.ui.home.event.model.SponsorAction
import com.dravono.apps.android.ui.home.event.model.TimezoneAction
import com.dravono.apps.android.ui.home.event.model.TweetAction
import com.dravono.apps.android.ui.home.event.model.TwitterSection
import com.dravono.apps.core.ui.utils.ImageLoader
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.core.ui.utils.date.DateFormatter
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/** The banner (or the video) and the event's tiles, in a list or a grid. */
class ConfigViewHolder(view: View, private val adapter: EventSectionsAdapter) : RecyclerView.ViewHolder(view) {
    private val banner = view.requireViewById<ImageView>(R.id.bannerImage)
    private val videoLabel = view.requireViewById<TextView>(R.id.videoLabel)
    private val tiles = view.requireViewById<GridLayout>(R.id.tilesContainer)

    fun bind(section: ConfigSection, actions: EventSectionsAdapter) {
        // The banner is hidden when there is no URL, yet the loader is still called with that URL.
        banner.visibility = if (section.bannerUrl != null) View.VISIBLE else View.GONE
        ImageLoader.load(banner, section.bannerUrl, R.drawable.bg_event_default_placeholder)
        // The video only toggles a label; nothing here plays it.
        videoLabel.visibility = if (section.video != null) View.VISIBLE else View.GONE
        tiles.removeAllViews()
        section.items.forEach { item ->
            tiles.addView(TextView(itemView.context).apply {
                text = item.name
                setTextColor(Color.WHITE)
                setBackgroundColor(item.color)
                val padding = ViewUtils.dpToPx(context, 16f)
                setPadding(padding, padding, padding, padding)
                setOnClickListener { actions.onAction(OpenItemAction(item)) }
            }, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply {
                width = 0
                // These margins are raw pixels, not dp.
                setMargins(4, 4, 4, 4)
            })
        }
    }

    fun setViewMode(viewMode: ViewMode) {
        // GRID gives two columns and LIST one. bind does not set this, so the adapter must call it
        // for the mode to apply.
        tiles.columnCount = if (viewMode == ViewMode.GRID) 2 else 1
    }
}

/** The sponsors by category; a tap on one opens it. */
class SponsorsViewHolder(view: View, private val adapter: EventSectionsAdapter) : RecyclerView.ViewHolder(view) {
    private val container = view.requireViewById<LinearLayout>(R.id.sponsorsContainer)

    fun bind(content: SectionedContent, actions: EventSectionsAdapter) {
        container.removeAllViews()
        content.sections.forEach { section ->
            section.name?.let { container.addView(TextView(itemView.context).apply { text = it; setTypeface(typeface, Typeface.BOLD) }) }
            section.sponsors.forEach { sponsor ->
                container.addView(TextView(itemView.context).apply {
                    // Falls back to the sponsor's id when it has no name.
                    text = sponsor.name ?: sponsor.id
                    setPadding(0, ViewUtils.dpToPx(context, 8f), 0, ViewUtils.dpToPx(context, 8f))
                    setOnClickListener { actions.onAction(SponsorAction(sponsor)) }
                })
            }
        }
    }
}

/** The tweets for the event's hashtag, with a button to tweet and one to search Twitter. */
class TwitterViewHolder(view: View, private val adapter: EventSectionsAdapter) : RecyclerView.ViewHolder(view) {
    private val hashtag = view.requireViewById<TextView>(R.id.hashtagText)
    private val status = view.requireViewById<TextView>(R.id.twitterStatus)
    private val tweets = view.requireViewById<LinearLayout>(R.id.tweetsContainer)

    fun bind(section: TwitterSection, actions: EventSectionsAdapter) {
        hashtag.text = section.hashtag
        // The status line shows while loading or after a failure; when both flags are set, the
        // failure text wins.
        status.visibility = if (section.isLoading || section.loadingFailed) View.VISIBLE else View.GONE
        status.setText(if (section.loadingFailed) R.string.event_tweets_failed else R.string.event_tweets_loading)
        // The listener is always set but only reloads after a failure; while loading, a tap does
        // nothing.
        status.setOnClickListener { if (section.loadingFailed) actions.onAction(ReloadAction) }
        tweets.removeAllViews()
        // A null tweet list draws no tweets; a missing user name or text shows as empty in the
        // formatted line.
        section.tweets.orEmpty().forEach { tweet ->
            tweets.addView(TextView(itemView.context).apply {
                text = itemView.context.getString(R.string.event_tweet, tweet.user?.name.orEmpty(), tweet.text.orEmpty())
                setPadding(0, ViewUtils.dpToPx(context, 8f), 0, 0)
            })
        }
        // Both buttons carry the hashtag, as the tweet text and as the search query.
        itemView.requireViewById<Button>(R.id.tweetButton).setOnClickListener { actions.onAction(TweetAction(section.hashtag)) }
        itemView.requireViewById<Button>(R.id.searchTwitterButton).setOnClickListener { actions.onAction(SearchTwitterAction(section.hashtag)) }
    }
}

/** The event's dates (in the event's or the device's timezone), its address and its description. */
class DetailsViewHolder(view: View, private val adapter: EventSectionsAdapter) : RecyclerView.ViewHolder(view) {
    private val dates = view.requireViewById<TextView>(R.id.datesText)
    private val times = view.requireViewById<TextView>(R.id.timesText)
    private val timezoneButton = view.requireViewById<Button>(R.id.timezoneButton)
    private val address = view.requireViewById<TextView>(R.id.addressText)
    private val description = view.requireViewById<TextView>(R.id.descriptionText)

    fun bind(section: DetailsSection, actions: EventSectionsAdapter) {
        val event = section.event
        // The device's zone is used when the event asks for it or names no zone. Otherwise
        // ZoneId.of parses the event's zone id and throws for an id it does not know.
        val zone = if (event.isDeviceTimezone() || event.timezone == null) ZoneId.systemDefault() else ZoneId.of(event.timezone)
        // Same instant, new wall clock: 10:00 at UTC+02:00 becomes 08:00 in a UTC zone.
        val start = section.startDate?.withZoneSameInstant(zone)
        val end = section.endDate?.withZoneSameInstant(zone)
        // Dates and times need both ends; if either is missing, the text is cleared.
        dates.text = if (start != null && end != null) DateFormatter(itemView.context).formatRange(start, end) else null
        val time = DateTimeFormatter.ofPattern("HH:mm")
        // 24-hour times followed by the zone's id.
        times.text = if (start != null && end != null) itemView.context.getString(R.string.event_times, start.format(time), end.format(time), zone.id) else null
        // Only an event with its own timezone offers the switch, and the button's label names the
        // mode a tap would switch to.
        timezoneButton.visibility = if (event.timezone != null) View.VISIBLE else View.GONE
        timezoneButton.setText(if (event.isDeviceTimezone()) R.string.event_show_event_timezone else R.string.event_show_device_timezone)
        timezoneButton.setOnClickListener { actions.onAction(TimezoneAction) }
        address.text = section.mapLocation?.address
        address.visibility = if (section.mapLocation != null) View.VISIBLE else View.GONE
        // The listener stays even when the address is hidden; with no location it sends nothing.
        address.setOnClickListener { section.mapLocation?.let { actions.onAction(MapAction(it)) } }
        // The description is HTML; a null content clears the text.
        description.text = section.content?.let(ViewUtils::fromHtml)
    }
}
