/*
 * Shows one person's profile as a page of a carousel. A PersonViewModel, set up in onAttach from
 * the fragment arguments, loads the profile and emits PersonViewState. renderState turns that
 * state into the sections list, the refresh indicator, a progress dialog, an error toast and the
 * qualification hint and meeting-feedback cards. Clicks from PersonSections rows and from the
 * meeting actions dialog come back through listener methods that either call the view model or
 * open another activity or navigation destination. Before leaving for a screen that can change the
 * profile, handlers set refreshOnStart, so onStart reloads once on return.
 */
package com.dravono.apps.android.ui.person

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.edit.GenericEditActivity
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.android.ui.meet.MeetingDialogFragment as MeetingActionsDialog
import com.dravono.apps.android.ui.meet.SelectSlotFragmentArgs
import com.dravono.apps.android.ui.meet.Slot
import com.dravono.apps.android.ui.meet.SlotsGroup
import com.dravono.apps.android.ui.person.adapter.PersonSections
import com.dravono.apps.android.ui.person.edit.EditProfileActivity
import com.dravono.apps.android.ui.person.mask.Mask
import com.dravono.apps.android.ui.person.mask.NoMask
import com.dravono.apps.android.ui.person.mask.ProfileMask
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.tags.TextTag
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingFeedback
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItem
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingStatus
import com.dravono.apps.core.ui.base.carousel.CarouselBase
import com.dravono.apps.core.ui.base.dialog.MessageDialog
import com.dravono.apps.core.ui.base.recycler.SpaceItemDecoration
import com.dravono.apps.core.ui.model.Company
import com.dravono.apps.core.ui.model.EditField
import com.dravono.apps.core.ui.model.EditFocus
import com.dravono.apps.core.ui.model.NoteField
import com.dravono.apps.core.ui.model.RatingField
import com.dravono.apps.core.ui.model.SimplePersonProfile
import com.dravono.apps.core.ui.model.TagsField
import com.dravono.apps.core.ui.utils.DeepLinkHandler
import com.dravono.apps.core.ui.utils.TagType
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.preview.UriPreviewDialog
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.core.ui.utils.tintRefreshIndicator
import com.dravono.apps.core.ui.utils.tintStars
import com.dravono.apps.core.ui.utils.tintUnderline
import com.dravono.apps.core.ui.utils.spannable
import com.dravono.apps.core.ui.widget.ButtonUnderlined
import app.cache.DateTimeProvider
import org.threeten.bp.ZonedDateTime
import com.dravono.apps.core.ui.web.web.WebViewActivity
import javax.inject.Inject
import app.program.card.Program
import app.program.card.ProgramItem
import app.coloring.AppColoring as Coloring
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Built by newInstance, which stores the profile and event id in the arguments that onAttach
 * reads. It listens both to its own list adapter and to the meeting actions dialog it opens.
 */
class PersonFragment2 :
    CarouselBase<PersonViewState, PersonViewModel>(),
    PersonSections.Listener,
    MeetingActionsDialog.Listener {

    /**
     * Created only when a state asks for progress. It is set back to null on dismiss, so the next
     * progress phase builds a fresh dialog.
     */
    private var progressDialog: MessageDialog? = null
    /**
     * Set just before leaving for a screen that may change the profile. onStart reloads once and
     * then clears it.
     */
    private var refreshOnStart = false
    /**
     * Guards the one-time scroll to the top when the qualification hint first shows.
     * Pull-to-refresh resets it, so the next load can scroll again.
     */
    private var initialScrollDone = false

    /**
     * Latest ProfileMask from the mask stream, or null after a NoMask.
     * openMaskedProfileIfAvailable navigates only when both this and the view model's userProfile
     * are non-null.
     */
    private var currentMask: ProfileMask? = null

    @Inject
    lateinit var maskedPersonCommunicator: MaskedPersonCommunicator

    /**
     * Lookup cache for findChildView, keyed by view id. It is cleared in onDestroyView so that
     * children of a destroyed view are not handed out again.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Created with this fragment as listener, so row clicks land in the override methods below.
     */
    private val adapter = PersonSections(this)

    /**
     * Returns the child with this id from the fragment view and caches it. A miss is stored as
     * null, but a null entry counts as a miss, so the next call searches again. Returns null while
     * there is no view, before onCreateView or after onDestroyView.
     */
    fun findChildView(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        val cache = viewCache!!
        var child = cache[id]
        if (child == null) {
            // Without a view nothing is cached, so a later call made once the view exists still
            // finds the child.
            val root = view ?: return null
            child = root.findViewById<View>(id)
            cache[id] = child
        }
        return child
    }

    /**
     * Scoped to this fragment, so each carousel page gets its own view model.
     */
    override fun newViewModel(): PersonViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(PersonViewModel::class.java)

    /**
     * Set a user in the fragment with whom to show the profile
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // requireArguments throws if the fragment was not built through newInstance, and the cast
        // fails unless KEY_USER holds a SimplePersonProfile.
        val arguments = requireArguments()

        // setup is called before load, in that order, so load runs with the person and event id
        // taken from the arguments.
        requireViewModel().setup(
            arguments.getSerializable(KEY_USER) as SimplePersonProfile,
            arguments.getString(KEY_EVENT_ID)
        )

        // Load data
        requireViewModel().load()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_user, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing forces findChildView to look up the children of the next view instead of
        // returning views of the destroyed one.
        viewCache?.clear()
    }

    /**
     * Setup the list, the listeners and the mask subscription.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list sits inside a NestedScrollView, and the container's scroll deltas go to
        // scrollCallback; scrolling from 100 to 140 reports 40. Change animations are turned off
        // on the list so updated rows are not cross-faded.
        super.onViewCreated(view, savedInstanceState)
        // Configure recyclerView
        (findChildView(R.id.recyclerView) as RecyclerView).adapter = adapter
        (findChildView(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findChildView(R.id.recyclerView) as RecyclerView).addItemDecoration(
            SpaceItemDecoration(view.context, 4f, bottom = 4f)
        )
        ((findChildView(R.id.recyclerView) as RecyclerView).itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false

        (findChildView(R.id.nestedScrollView) as NestedScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            scrollCallback?.invoke(scrollY - oldScrollY)
        })

        (findChildView(R.id.refreshLayout) as SwipeRefreshLayout).setOnRefreshListener {
            // Lets renderState scroll to the top again once the reloaded state shows the hint
            // card.
            initialScrollDone = false
            requireViewModel().load()
        }

        (findChildView(R.id.closeFeedbackButton) as ImageButton).setOnClickListener { requireViewModel().dismissMeetingFeedback() }

        // Meeting feedback card
        (findChildView(R.id.niceButton) as Button).setOnClickListener { requireViewModel().rateLastMeeting(true, 5f) }
        (findChildView(R.id.badButton) as Button).setOnClickListener { requireViewModel().rateLastMeeting(true, 1f) }
        (findChildView(R.id.notHeldButton) as ButtonUnderlined).setOnClickListener { requireViewModel().rateLastMeeting(false, null) }

        (findChildView(R.id.addNoteButton) as Button).setOnClickListener { updateRatingBar() }
        (findChildView(R.id.rating) as RatingBar).setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser && rating >= 1f) {
                // Only user taps of at least one star are sent; programmatic changes and a cleared
                // bar at 0 are ignored. true is passed here, while onQualificationRated passes
                // false.
                requireViewModel().rate(rating, true)
            }
        }

        // Cheat to have icons in buttons contents
        (findChildView(R.id.niceButton) as Button).text = getString(R.string.hint_meeting_feedback_good)
            .spannable(
                context = view.context,
                drawableRes = R.drawable.ic_thumb_up_small
            )
        (findChildView(R.id.badButton) as Button).text = getString(R.string.hint_meeting_feedback_bad)
            .spannable(
                context = view.context,
                drawableRes = R.drawable.ic_thumb_down_small
            )

        // The subscription is registered with addDisposable. A mask event sets currentMask, and an
        // error is only logged.
        addDisposable(
            maskedPersonCommunicator.observeMask()
                .subscribeBy(
                    onError = ::onMaskProfileError,
                    onNext = ::onMaskProfile
                )
        )
    }

    /**
     * Apply coloring to child views
     */
    override fun applyColoring(coloring: Coloring) {
        // The adapter gets the coloring as well, so rows bound later match the views colored here.
        super.applyColoring(coloring)
        adapter.setColoring(coloring)

        // SwipeRefreshLayout
        (findChildView(R.id.refreshLayout) as SwipeRefreshLayout).tintRefreshIndicator(coloring)

        // Title
        sequenceOf(
            findChildView(R.id.hintTitle) as TextView,
            findChildView(R.id.meetingFeedbackTitle) as TextView
        )
            .forEach {
                it.setTextColor(coloring.primaryColor)
            }

        // Background colored elements
        sequenceOf(
            findChildView(R.id.feedbackAccent),
            findChildView(R.id.hintAccent)
        )
            .forEach {
                // These two lookups are used null-safely, whereas the TextView casts above would
                // throw if the view were missing.
                it?.setBackgroundColor(coloring.primaryColor)
            }

        // Button
        (findChildView(R.id.notHeldButton) as ButtonUnderlined).tintUnderline(coloring.primaryColor)

        // Rate Bar
        (findChildView(R.id.rating) as RatingBar).tintStars(coloring)
    }

    override fun onStart() {
        super.onStart()
        // Reloads only after returning from a screen that set the flag. The flag is cleared either
        // way, so a plain restart does not reload.
        if (refreshOnStart) {
            requireViewModel().load()
        }
        refreshOnStart = false
    }

    /**
     * Do UI changes related to the person loading. Show a toast for an error if any.
     */
    override fun renderState(state: PersonViewState) {
        (findChildView(R.id.refreshLayout) as SwipeRefreshLayout).isRefreshing = state.isLoading

        // Sections reach the adapter on every state, before the scroll and card visibility below
        // are worked out.
        adapter.setItems(state.sections)

        // Scrolls once per load cycle, the first time the qualification state is anything other
        // than HIDDEN, which brings the hint card above the list into view.
        if (!initialScrollDone && state.qualificationState != QualificationState.HIDDEN) {
            initialScrollDone = true
            scrollToTop()
        }

        // The dialog is created lazily and shown only if it is not already visible, so repeated
        // progress states do not stack dialogs.
        if (state.isProgressVisible) {
            if (progressDialog == null) progressDialog = MessageDialog.factory.newMinimalInstance(false)
            if (progressDialog?.isVisible != true) {
                progressDialog?.show(childFragmentManager, null)
            }
        } else {
            // Progress dialog
            progressDialog?.dismiss()
            // Dropping the reference makes the next progress phase create a new dialog.
            progressDialog = null
        }

        // The carousel is asked to close, and the rest of this method still updates the views.
        if (state.shouldClose) {
            closeCarousel()
        }

        // The error toast is shown for each state that carries an error; while detached, context
        // is null and no toast appears.
        state.error?.let {
            context?.showToast(it, Toast.LENGTH_SHORT)
        }

        // Animate changes
        (view as? ViewGroup)?.let { android.transition.TransitionManager.beginDelayedTransition(it) }

        // Visible for every qualification state except HIDDEN.
        findChildView(R.id.hintCard)?.apply {
            visibility = if (state.qualificationState == QualificationState.HIDDEN) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        // RATED gets the well-done title and a prompt to add a note; NOT_RATED and HIDDEN get the
        // ask-to-rate texts.
        val ratingTitle = if (state.qualificationState == QualificationState.RATED) R.string.common_well_done else R.string.hint_title_qualification_rate
        val ratingHint = if (state.qualificationState == QualificationState.RATED) R.string.hint_qualification_rate_to_note else R.string.hint_description_qualification_rate

        (findChildView(R.id.hintTitle) as TextView).setText(ratingTitle)
        (findChildView(R.id.hintDescription) as TextView).setText(ratingHint)

        // Add note button
        (findChildView(R.id.addNoteButton) as Button).visibility = if (state.qualificationState == QualificationState.RATED) {
            // Only after rating is there a note to add; the button opens the editor focused on the
            // note through updateRatingBar.
            View.VISIBLE
        } else {
            View.GONE
        }

        // Rate Bar
        (findChildView(R.id.rating) as RatingBar).visibility = if (state.qualificationState == QualificationState.NOT_RATED) {
            // The stars show only while NOT_RATED, so both HIDDEN and RATED hide them.
            View.VISIBLE
        } else {
            View.GONE
        }

        // Meeting feedback: a confirmed meeting that is over and started less than 7 days ago, until
        // the prompt is answered or closed
        (findChildView(R.id.meetingFeedbackCard) as View).visibility = if (state.showMeetingFeedback && state.sections.filterIsInstance<MeetingSection>().any { section ->
                section.meeting.endDate.isBefore(DateTimeProvider().zone) &&
                    section.meeting.status == MeetingStatus.CONFIRMED &&
                    section.meeting.startDate.isAfter(ZonedDateTime.now().minusDays(7L))
            }) {
            // Needs the state flag and at least one MeetingSection passing all three tests. A
            // confirmed meeting that started 3 days ago and has ended qualifies, while one that
            // started 8 days ago does not.
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onExhibitorClick(exhibitor: ExhibitorItem, allExhibitors: List<ExhibitorItem>, position: Int) {
        // Nothing happens while detached or when the view model has no event id. Otherwise the
        // exhibitors screen opens on the given list at the clicked position.
        context?.let {
            val eventId = requireViewModel().eventId ?: return

            startActivity(
                ExhibitorsActivity.LAUNCHER.createIntentForList(it, allExhibitors, position)
            )
        }
    }

    override fun onEditContactInfoClick() {
        if (openMaskedProfileIfAvailable()) return
        // Section indices used by the edit handlers: 0 main info, 1 biography, 2 contact info, 3
        // social networks.
        startEditProfile(2)
    }

    /**
     * Stops any fling of the list first, so the list does not keep moving while the container
     * smooth-scrolls to the top.
     */
    override fun scrollToTop() {
        (findChildView(R.id.recyclerView) as RecyclerView).stopScroll()
        (findChildView(R.id.nestedScrollView) as NestedScrollView).smoothScrollTo(0, 0)
    }

    override fun onChatClick() {
        // No chat from one's own profile or in preview mode.
        if (isOwnProfile() || isPreviewMode()) return

        val context = this.context ?: return
        val targetUserId = requireViewModel().userId ?: return

        // Passes no display name and false, unlike onMessageClick and onMeetingChatClick, which
        // pass a name and true.
        startActivity(
            ChatRoomActivity.createIntent(
                context,
                targetUserId,
                requireViewModel().eventId,
                null,
                false
            )
        )
    }

    /**
     * Open user in an other activity or fragment to show user with its mask.
     */
    private fun openMaskedProfileIfAvailable(): Boolean {
        // If there is a mask --> open mask
        val targetMask = requireViewModel().userProfile
        val targetMaskedUserInfo = currentMask
        // Navigates only when both the view model profile and a ProfileMask are present; otherwise
        // it returns false and the caller goes on with its normal action.
        if (targetMask != null && targetMaskedUserInfo != null) {
            // Set before navigating so the profile reloads when this fragment starts again.
            refreshOnStart = true
            NavHostFragment.findNavController(this).navigate(
                PeopleCarouselFragmentDirections.actionMaskedProfile(
                    targetMask,
                    targetMaskedUserInfo
                )
            )
            return true
        }

        return false
    }

    /**
     * Open the profile edition on the given section.
     */
    private fun startEditProfile(section: Int) {
        val context = this.context ?: return
        // Does nothing while detached or when the view model has no editable profile.
        val user = requireViewModel().editableProfile ?: return

        val intent = EditProfileActivity.newIntent(context, user, section)
        // The profile reloads on return, showing the edited section.
        refreshOnStart = true
        startActivity(intent)
    }


    /**
     * Toggle the favorite state of an exhibitor.
     */
    override fun onExhibitorFavoriteClick(exhibitor: ExhibitorItem, isFavorite: Boolean) {
        // Only the exhibitor is passed on; the isFavorite argument is not used here.
        requireViewModel().toggleExhibitorFavorite(exhibitor)
    }


    /**
     * Rate the meeting as bad
     */
    override fun onMeetingBadClick(meeting: MeetingFeedback) {
        // Bad maps to 1 and good to 5, the same values as the buttons on the feedback card; not
        // held sends false and no rating.
        requireViewModel().rateMeeting(true, 1f, meeting)
    }

    /**
     * Rate the meeting as good
     */
    override fun onMeetingGoodClick(meeting: MeetingFeedback) {
        requireViewModel().rateMeeting(true, 5f, meeting)
    }

    /**
     * Report the meeting as not held
     */
    override fun onMeetingNotHeldClick(meeting: MeetingFeedback) {
        requireViewModel().rateMeeting(false, null, meeting)
    }

    override fun onMeetingAcceptClick(meeting: MeetingItem) {
        requireViewModel().acceptMeeting(meeting)
    }

    override fun onMeetingDeclineClick(meeting: MeetingItem) {
        requireViewModel().declineMeeting(meeting)
    }

    override fun onMeetingChatClick(meeting: MeetingItem) {
        val context = this.context ?: return
        // Needs the user id of the meeting's person, so meetings without a person open nothing.
        val userId = meeting.person?.userId ?: return

        startActivity(
            ChatRoomActivity.createIntent(
                context,
                userId,
                requireViewModel().eventId,
                meeting.person?.name,
                true
            )
        )
    }

    /**
     * Apply the qualification edited in the generic edition screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results come back as a serialized list in the order the editor was given them: rating,
        // tags, note. Each entry is cast on its own, so a missing or different entry becomes null
        // instead of failing.
        val results = data?.getSerializableExtra("data")
            as? List<*>
        // 175 is the request code used by onEditQualificationClick; cancelled edits and other
        // codes are ignored.
        if (requestCode == 175
            && resultCode == Activity.RESULT_OK
            && results != null
        ) {
            requireViewModel().updateQualification(
                results.getOrNull(0) as? RatingField,
                results.getOrNull(1) as? TagsField,
                results.getOrNull(2) as? NoteField
            )
        }
    }

    override fun onQualificationRated(rating: Float) {
        // Stores the rating with false, then opens the editor focused on the note through
        // updateRatingBar.
        requireViewModel().rate(rating, false)
        updateRatingBar()
    }

    /**
     * Open the meeting request screen with the person's availabilities.
     */
    override fun onSendMeetingRequestClick() {
        // Same own-profile and preview guard as chat and slot selection.
        if (isOwnProfile() || isPreviewMode()) return

        val targetUserId = requireViewModel().userId ?: return
        val firstName = requireViewModel().person.firstName

        // Takes the slots of the first AvailabilitySection in the current state. With no such
        // section, availabilities is null and the request screen opens without them.
        val meetings = requireViewModel().state
            .sections
            .filterIsInstance<AvailabilitySection>()
        val availabilities = meetings
            .firstOrNull()
            ?.availability
            ?.slots
            ?.let { SlotsGroup(it) }

        refreshOnStart = true
        NavHostFragment.findNavController(this).navigate(
            PeopleCarouselFragmentDirections.actionSendMeetingRequest(
                targetUserId,
                firstName,
                requireViewModel().eventId,
                availabilities
            )
        )
    }

    override fun onPersonClick(person: SimplePersonProfile, people: List<SimplePersonProfile>, position: Int) {
        // Opens a carousel over the whole list, starting at the clicked person.
        context?.let {
            startActivity(
                PeopleCarouselActivity.createIntent(
                    it,
                    people,
                    position,
                    requireViewModel().eventId
                )
            )
        }
    }

    /**
     * Open activity to browse the web
     */
    override fun onWebsiteClick(url: String) {
        openWebPage(url)
    }

    override fun onSeeAllSlotsClick(allSlots: List<Slot>) {
        // No preselected slot; the full list becomes the SlotsGroup.
        openSlotSelection(null, allSlots)
    }

    override fun onSlotsClick(slots: List<Slot>) {
        // A locked selection or an empty list opens nothing.
        if (isSlotSelectionLocked()) return
        if (slots.isNotEmpty()) {
            onSeeAllSlotsClick(slots)
        }
    }

    private fun openSlotSelection(slot: Slot?, slots: List<Slot>) {
        if (isOwnProfile() || isPreviewMode()) return

        val targetUserId = requireViewModel().userId ?: return
        refreshOnStart = true
        val group = SlotsGroup(slots)
        // Only the action id comes from the generated directions. The arguments are built with the
        // slot fragment's own builder, with null in second place and the optional preselected slot
        // last, then navigation runs by id with that bundle.
        val actionId = PeopleCarouselFragmentDirections.actionRequestMeeting().actionId
        val args = SelectSlotFragmentArgs.Builder(
            targetUserId,
            null,
            requireViewModel().person.name,
            group,
            slot
        ).build()
        NavHostFragment.findNavController(this).navigate(actionId, args.toBundle())
    }

    override fun onUserClick(user: SimplePersonProfile) {
        // A one-person carousel at position 0.
        context?.let {
            startActivity(
                PeopleCarouselActivity.createIntent(
                    it,
                    listOf(user),
                    0,
                    requireViewModel().eventId
                )
            )
        }
    }

    override fun onProgramClick(program: ProgramItem, allProgram: List<ProgramItem>, position: Int) {
        // Only the Program items of the list go to the program carousel, together with the clicked
        // position.
        context?.let {
            startActivity(
                ProgramCarouselActivity.Companion.createCarouselIntent(
                    it,
                    allProgram.filterIsInstance<Program>(),
                    position
                )
            )
        }
    }


    override fun onEditBiographyClick() {
        if (openMaskedProfileIfAvailable()) return
        startEditProfile(1)
    }

    override fun onEditSocialNetworksClick() {
        if (openMaskedProfileIfAvailable()) return
        startEditProfile(3)
    }

    override fun onEditMainInfoClick() {
        if (openMaskedProfileIfAvailable()) return
        startEditProfile(0)
    }

    override fun onProgramBookmarkClick(program: ProgramItem) {
        requireViewModel().toggleProgramBookmark(program)
    }


    override fun onImageClick(url: String) {
        val ft = childFragmentManager
        // Shown as a child of this fragment, so the dialog follows this fragment's lifecycle.
        UriPreviewDialog.newInstance(Uri.parse(url))
            .show(ft, null)
    }

    override fun onEventClick(eventId: String) {
        // Builds the event deep link and limits the view intent to this app's package, so the link
        // is handled inside the app.
        context?.let { context ->
            Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkHandler.instance.buildEventUrl(eventId)))
                .apply { setPackage(context.packageName) }
                .also { startActivity(it) }
        }
    }

    override fun onMessageClick() {
        val context = this.context ?: return
        val targetUserId = requireViewModel().userId ?: return

        startActivity(
            ChatRoomActivity.createIntent(
                context,
                targetUserId,
                requireViewModel().eventId,
                requireViewModel().person.name,
                true
            )
        )
    }

    /**
     * Reads the name from the view model each time it is called.
     */
    override fun carouselTitle(): String = requireViewModel().person.name

    /**
     * Height of the list, not of the scroll container.
     */
    override fun contentHeight(): Int = (findChildView(R.id.recyclerView) as RecyclerView).height

    /**
     * Whether the scroll position is still above the bottom of the person's name.
     */
    override fun isHeaderVisible(): Boolean {
        // Compares the container's scroll offset with the bottom of the name view in the first
        // list row, plus the hint card's height and 16 dp when it is visible. With a 200 px hint,
        // 48 px margin, name top 100 and name height 60, the header counts as visible up to
        // scrollY 408.
        val scrollY = (findChildView(R.id.nestedScrollView) as NestedScrollView?)?.scrollY ?: 0

        val hintCard = findChildView(R.id.hintCard)
        val hintHeight = if (hintCard != null && hintCard.visibility == View.VISIBLE) {
            hintCard.height + (context?.dpToPx(16f) ?: 0)
        } else {
            0
        }

        // Position 0 is the header row. When it is not laid out, its name top and height both
        // count as 0.
        val nameTop = (findChildView(R.id.recyclerView) as RecyclerView?)
            ?.layoutManager
            ?.findViewByPosition(0)
            ?.findViewById<TextView>(R.id.name)
            ?.y
            ?.toInt() ?: 0
        val nameHeight = (findChildView(R.id.recyclerView) as RecyclerView?)
            ?.layoutManager
            ?.findViewByPosition(0)
            ?.findViewById<TextView>(R.id.name)
            ?.height ?: 0

        return scrollY <= nameHeight + nameTop + hintHeight
    }

    override fun onCarouselVisibilityChanged(visible: Boolean) {
        super.onCarouselVisibilityChanged(visible)
        if (visible) {
            // Tracks a profile view each time the page becomes visible in the carousel.
            requireViewModel().trackProfileView()
        }
    }

    override fun onMeetingOptionsClick(meeting: MeetingItem, position: Int) {
        // Passes this fragment as listener, so delete and cancel come back to
        // onMeetingDeleteRequested and cancelMeeting.
        MeetingActionsDialog.newInstance(
            meeting.id,
            meeting.person,
            this,
            itemPosition = position
        )
            .show(childFragmentManager, null)
    }

    /**
     * Delete from the dialog is handled as a decline.
     */
    override fun onMeetingDeleteRequested(meeting: MeetingItem) = requireViewModel().declineMeeting(meeting)

    override fun cancelMeeting(meetingId: String) = requireViewModel().cancelMeeting(meetingId)

    /**
     * Open the slot selection of a meeting request, with an optional preselected slot.
     */
    override fun onEditQualificationClick(rating: Float, note: String?, tags: List<TextTag>?, focus: EditFocus) {
        val context = this.context ?: return
        val firstName = requireViewModel().person.firstName

        // Three fields in a fixed order, rating, tags and note, which onActivityResult reads back
        // by index 0, 1 and 2. focus decides which field starts focused; tags are passed as their
        // plain values.
        val fields = listOf<EditField>(
            RatingField(
                getString(R.string.profile_edit_qualification_title),
                rating,
                1f,
                isFocused = focus == EditFocus.NO_FOCUS
            ),
            TagsField(
                getString(R.string.common_tags),
                getString(R.string.edit_tags_explanation_sentence),
                TagType.USER_TAGS,
                tags?.map { it.value },
                focus == EditFocus.TAGS
            ),
            NoteField(
                getString(R.string.common_note),
                getString(R.string.note_divers_empty_view_text),
                note,
                1000,
                focus == EditFocus.TEXT
            )
        )

        // Request code 175 must match the check in onActivityResult.
        startActivityForResult(GenericEditActivity.newIntent(context, firstName, fields), 175)
    }

    private fun openWebPage(url: String) {
        // Nothing opens while detached.
        context?.let { context ->
            startActivity(WebViewActivity.LAUNCHER.createIntent(context, url, null, true))
        }
    }

    /**
     * Open the qualification edition focused on the note.
     */
    private fun updateRatingBar() {
        // Takes the first QualificationSection of the current state, and opens nothing when there
        // is none. A missing rating is sent as 0.
        val rating = requireViewModel().state
            .sections
            .filterIsInstance<QualificationSection>()
            .firstOrNull() ?: return
        onEditQualificationClick(
            rating.rating ?: 0f,
            rating.note,
            rating.tags,
            EditFocus.TEXT
        )
    }

    /**
     * Keep the masked profile when one is configured.
     */
    private fun onMaskProfile(it: Mask) {
        // A ProfileMask is kept and reported to the view model, and a NoMask clears it. Any other
        // Mask leaves currentMask as it was.
        if (it is ProfileMask) {
            currentMask = it
            requireViewModel().onMaskAvailable()
        } else if (it is NoMask) {
            currentMask = null
        }
    }

    override fun onCompanyClick(company: Company?) {
        if (openMaskedProfileIfAvailable()) return

        NavHostFragment.findNavController(this).navigate(
            // Without a company, open edit companies
            company?.let {
                // else, open selected company
                PeopleCarouselFragmentDirections.actionOpenCompany(it)
            } ?: run {
                PeopleCarouselFragmentDirections.actionEditCompanies()
            }
        )
        // the profile shows the company as it is on return
        refreshOnStart = true
    }

    override fun onAccept(pendingRequestItem: PendingRequestItem) {
        requireViewModel().acceptRequestCard(pendingRequestItem)
    }

    override fun onDecline(pendingRequestItem: PendingRequestItem) {
        requireViewModel().respondToRequestCard(pendingRequestItem)
    }

    private fun onMaskProfileError(it: Throwable) {
        // Errors are only logged, and currentMask keeps its last value.
        timber.log.Timber.e(it, "Error getting mask profile!")
    }

    companion object {
        /**
         * Argument keys shared by newInstance and onAttach.
         */
        private const val KEY_USER = "user"
        private const val KEY_EVENT_ID = "event_id"

        /**
         * Supplies the arguments onAttach requires; eventId may be null.
         */
        fun newInstance(user: SimplePersonProfile, eventId: String?): PersonFragment2 {
            return PersonFragment2().apply {
                arguments = bundleOf(
                    KEY_USER to user,
                    KEY_EVENT_ID to eventId
                )
            }
        }
    }
}
