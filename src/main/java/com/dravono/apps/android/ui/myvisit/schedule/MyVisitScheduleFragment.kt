/*
 * Shows the visitor's schedule for one event as a list and turns taps on its items into
 * navigation. Taps can open exhibitors, an exhibitor carousel, programs, user profiles, chats and
 * a meeting dialog. Accepting, declining and cancelling meetings, and program bookmarks, are
 * passed to MyScheduleViewModel. The event id comes from the fragment arguments and is sent to the
 * view model as soon as the fragment attaches. So the arguments from newInstance must be set
 * before attach.
 */
package com.dravono.apps.android.ui.myvisit.schedule

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.exhibitor.ExhibitorFragmentFactory
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.android.ui.meet.MeetingDialogFragment
import com.dravono.apps.android.ui.person.PeopleCarouselActivity
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import app.program.card.Program
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.recycler.decoration.ListItemDecoration
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.utils.color
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity

class MyVisitScheduleFragment : ListFragment<ScheduleItem, ListViewState<ScheduleItem>, MyScheduleViewModel>(),
  ScheduleAdapter.Listener, MeetingDialogFragment.Listener {
  private val eventId by lazy {
    // Throws on first use if the arguments or the "event_id" entry are missing.
    requireArguments().getString("event_id")!!
  }
  /**
   * One adapter is built with this fragment as its listener. createAdapter returns that same
   * instance, so the decoration added in onViewCreated wraps the adapter that shows the list.
   */
  private val adapter: ScheduleAdapter = ScheduleAdapter(this)

  /**
   * Resources for the empty and error states. The animation is given as a string resource id.
   */
  override fun getNoResultsAnim(): Int = R.string.lottie_tutorial_program
  override fun getNoResultsTitle(): Int = R.string.my_visit_schedule_empty_title
  override fun getNoResultsMessage(): Int = R.string.my_visit_schedule_empty_message
  override fun getErrorTitleRes(): Int = R.string.common_fetch_error
  override fun getErrorMessageRes(): Int = R.string.error_network_generic_message

  override fun createViewModel(): MyScheduleViewModel =
      ViewModelProviders.of(this, viewModelFactory).get(MyScheduleViewModel::class.java)

  override fun createAdapter(): ScheduleAdapter = adapter

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val context = requireContext()

    view.setBackgroundColor(color(context, R.color.theme_background))
    recyclerView.addItemDecoration(ListItemDecoration(createAdapter()))
  }

  override fun openExhibitor(exhibitor: ExhibitorItem) {
    // When the fragment has no context, the tap is ignored. The other open methods do the same.
    context?.let { context ->
      val intent = ExhibitorsActivity.LAUNCHER.createIntentForExhibitor(context, exhibitor)
      startActivity(intent)
    }
  }

  override fun openExhibitorList(
    exhibitor: ExhibitorItem,
    allExhibitors: List<ExhibitorItem>,
    position: Int
  ) {
    context?.let { context ->
      val exhibitorIds = allExhibitors.map { it.id }.toTypedArray()
      val launcher = ExhibitorsActivity.LAUNCHER
      // position indexes allExhibitors, so the carousel opens on the tapped entry. Example: with
      // three exhibitors, tapping the second passes position 1.
      val carouselArgs = launcher.createCarouselArgs(ExhibitorFragmentFactory.fromIds(eventId, *exhibitorIds), position)
      // Bundle.getInt returns 0 if "color" was never stored.
      startActivity(launcher.createIntentWithArgs(context, carouselArgs, requireArguments().getInt("color")))
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Loads the schedule for the event from the arguments each time the fragment attaches.
    viewModel.reloadEvent(eventId)
  }

  override fun openProgram(program: Program) {
    context?.let { context ->
      val intent = ProgramCarouselActivity.Companion.createIntent(context, program)
      startActivity(intent)
    }
  }

  override fun openUserProfile(user: ChatRoomModel) {
    context?.let { context ->
      val intent = PeopleCarouselActivity.createIntent(context, listOf(user), eventId = viewModel.eventId)
      startActivity(intent)
    }
  }

  override fun openMeetingDialog(meeting: MeetingItem, position: Int) {
    // The dialog reports back to this fragment, which handles onMeetingDeleteRequested. The list
    // position is passed along.
    val dialog = MeetingDialogFragment.newInstance(
        meeting.id,
        meeting.chatRoom(),
        this,
        itemPosition = position
    )
    dialog.show(childFragmentManager, null)
  }

  /**
   * The meeting action on a list item accepts the meeting.
   */
  override fun onMeetingAction(meeting: MeetingItem) = viewModel.acceptMeeting(meeting)

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun openChat(meeting: MeetingItem) {
    // Nothing opens unless the meeting has a chat room with a user id. The room name may be null.
    context?.let { context ->
      meeting
          .chatRoom()
          ?.userId
          ?.let {
            val intent = ChatRoomActivity.createIntent(context, it, eventId, meeting.chatRoom()?.name, true)
            startActivity(intent)
          }
    }
  }

  /**
   * A delete request from the dialog declines the meeting.
   */
  override fun onMeetingDeleteRequested(meeting: MeetingItem) = viewModel.declineMeeting(meeting)

  /**
   * Delegates to the view model by meeting id.
   */
  override fun cancelMeeting(meetingId: String) = viewModel.cancelMeeting(meetingId)

  /**
   * Exhibitor bookmark changes need no handling in this list.
   */
  override fun onExhibitorBookmarkChanged(exhibitor: ExhibitorItem, isBookmarked: Boolean) { /* NOP */ }

  override fun toggleProgramBookmark(program: Program) = viewModel.bookmarkProgram(program)

  companion object {
    // "event_name" is stored in the arguments, but this class only reads "event_id" and "color".
    fun newInstance(eventId: String, eventName: String, color: Int): MyVisitScheduleFragment {
      val fragment = MyVisitScheduleFragment()

      // The keys must match those read by eventId and openExhibitorList.
      fragment.arguments = bundleOf(
          "event_id" to eventId,
          "event_name" to eventName,
          "color" to color
      )
      return fragment
    }
  }
}
