package com.dravono.apps.android.ui.notification

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProviders
import com.dravono.apps.android.ui.notification.activity.model.ActivityItem
import com.dravono.apps.android.ui.notification.activity.model.CustomRedirectActivityItem
import com.dravono.apps.android.ui.notification.activity.model.MeetingActivityItem
import com.dravono.apps.android.ui.notification.activity.model.SessionRateItem
import com.dravono.apps.android.ui.notification.request.model.Request
import com.dravono.apps.core.ui.base.list.ListFragment

/**
 * The notifications tab: the pending connection and meeting requests, then the activity feed.
 * A tapped activity is marked seen and opens what it is about.
 */
class NotificationsFragment : ListFragment<ListItem, ListState, NotificationListViewModel>(), NotificationListAdapter.Callbacks {
    private val adapter = NotificationListAdapter(this)

    override fun createAdapter(): NotificationListAdapter = adapter

    override fun createViewModel(): NotificationListViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(NotificationListViewModel::class.java)

    override fun onItemClicked(item: ActivityItem) {
        viewModel.onActivityClicked(item)
        when (item) {
            is CustomRedirectActivityItem -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
        }
    }

    override fun onReplyClicked(item: ActivityItem) {
        onItemClicked(item)
    }

    override fun onMoreClicked(item: ActivityItem) {
        onItemClicked(item)
    }

    /** The call of a meeting that has a video link opens it. */
    override fun onCallClicked(item: ActivityItem) {
        viewModel.onActivityClicked(item)
        (item as? MeetingActivityItem)?.meeting?.meetingUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

    override fun onRatingChanged(item: SessionRateItem, rating: Float) {
        viewModel.rateSession(item, rating)
    }

    override fun onAcceptClicked(request: Request) {
        viewModel.loadRequest(request.id)
    }

    override fun onRejectClicked(request: Request) {
        viewModel.refreshRequest(request.id)
    }

    override fun onRequestClicked(request: Request) {
        viewModel.markRequestAsSeen(request.id)
    }

    override fun onHeaderActionClicked(header: NotificationHeaderItem) {
        viewModel.markAllAsSeen()
    }
}
