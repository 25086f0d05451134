/*
 * Lists requests and activities through NotificationListAdapter, which calls back into this
 * fragment for each tap. Every action first goes to NotificationListViewModel (marking as seen,
 * rating, accepting or rejecting). Taps on activities then also start a screen or follow a link.
 */
package com.dravono.apps.android.ui.notification

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.home.event.EventFragmentArgs
import com.dravono.apps.android.ui.notification.activity.model.ConnectionActivityItem
import com.dravono.apps.android.ui.notification.activity.model.CustomEventActivityItem
import com.dravono.apps.android.ui.notification.activity.model.CustomExhibitorActivityItem
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.android.ui.notification.activity.model.CustomPlanningActivityItem
import com.dravono.apps.android.ui.notification.activity.model.SessionReminderItem
import com.dravono.apps.android.ui.person.PeopleCarouselActivity
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity
import com.dravono.apps.android.ui.notification.activity.model.ActivityItem
import com.dravono.apps.android.ui.notification.activity.model.CustomRedirectActivityItem
import com.dravono.apps.android.ui.notification.activity.model.MeetingActivityItem
import com.dravono.apps.android.ui.notification.activity.model.SessionRateItem
import com.dravono.apps.android.ui.notification.request.model.Request
import com.dravono.apps.core.ui.base.list.ListFragment

/**
 * The notifications tab: the pending connection and meeting requests, then the activity feed.
 * A tapped activity is marked seen and opens what it is about: the event, the session, the person
 * or the redirect URL.
 */
class NotificationsFragment : ListFragment<ListItem, ListState, NotificationListViewModel>(), NotificationListAdapter.Callbacks {
    /**
     * Created once per fragment, so createAdapter returns the same instance on every call.
     */
    private val adapter = NotificationListAdapter(this)

    override fun createAdapter(): NotificationListAdapter = adapter

    /**
     * Scoped to this fragment and built with the injected factory, so it is kept across this
     * fragment's configuration changes.
     */
    override fun createViewModel(): NotificationListViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(NotificationListViewModel::class.java)

    override fun onItemClicked(item: ActivityItem) {
        // Marked as seen before anything opens, so the mark is sent even when no screen opens.
        viewModel.onActivityClicked(item)
        val context = requireContext()
        // Activity types not listed here are only marked as seen, and a meeting activity without a
        // user opens nothing. An exhibitor opens together with its event id; sessions and
        // reminders open the same program carousel.
        when (item) {
            is CustomRedirectActivityItem -> openLink(item.url)
            is CustomEventActivityItem -> openEvent(item.event.id)
            is CustomExhibitorActivityItem -> startActivity(ExhibitorsActivity.LAUNCHER.createIntentForExhibitorId(context, item.exhibitor.id, item.exhibitor.eventId))
            is CustomPlanningActivityItem -> startActivity(ProgramCarouselActivity.Companion.createIntentForProgramId(context, item.session.id))
            is SessionReminderItem -> startActivity(ProgramCarouselActivity.Companion.createIntentForProgramId(context, item.session.id))
            is ConnectionActivityItem -> startActivity(PeopleCarouselActivity.newIntent(context, item.user))
            is MeetingActivityItem -> item.user?.let { startActivity(PeopleCarouselActivity.newIntent(context, it, item.event.id)) }
        }
    }

    /** The event's page, in the events tab of the main screen's graph. */
    private fun openEvent(eventId: String) {
        // Two steps in order: first to the nav_event destination, then eventFragment with the id
        // as EventFragmentArgs, so the event page lands on top of the first destination.
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.nav_event)
        navController.navigate(R.id.eventFragment, EventFragmentArgs.EventFragmentArgsBuilder().setEventId(eventId).build().toBundle())
    }

    /**
     * Reply and more behave like a tap on the item.
     */
    override fun onReplyClicked(item: ActivityItem) {
        onItemClicked(item)
    }

    override fun onMoreClicked(item: ActivityItem) {
        onItemClicked(item)
    }

    /** The call of a meeting that has a video link opens it. */
    override fun onCallClicked(item: ActivityItem) {
        // Marked as seen even when the meeting has no video link.
        viewModel.onActivityClicked(item)
        (item as? MeetingActivityItem)?.meeting?.meetingUrl?.let { openLink(it) }
    }

    /** Opens the link outside the app; one no installed app handles stays unopened. */
    private fun openLink(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun onRatingChanged(item: SessionRateItem, rating: Float) {
        // The rating goes to the view model as the adapter reports it.
        viewModel.rateSession(item, rating)
    }

    override fun onAcceptClicked(request: Request) {
        // Accepting passes the request id to loadRequest, rejecting passes it to refreshRequest,
        // and a plain tap only marks the request as seen.
        viewModel.loadRequest(request.id)
    }

    override fun onRejectClicked(request: Request) {
        viewModel.refreshRequest(request.id)
    }

    override fun onRequestClicked(request: Request) {
        viewModel.markRequestAsSeen(request.id)
    }

    override fun onHeaderActionClicked(header: NotificationHeaderItem) {
        // Marks everything as seen, whichever header was tapped.
        viewModel.markAllAsSeen()
    }
}
