/*
 * Adapts a list of profile rows into a RecyclerView: setItems keeps only the row kinds it can
 * draw, getItemViewType maps each kept row to a type constant, onCreateViewHolder builds a holder
 * per type, and onBindViewHolder either hands the row to a typed holder or fills plain views
 * itself through bindMeeting, bindFeedback and bindCompany. Every tap in a row, whether from the
 * card, about, program and exhibitor callback objects or from click listeners set while binding,
 * is forwarded to the single Listener given at construction. When the adapter's coloring is null,
 * each bind falls back to the app coloring read from the view's context.
 */
package com.dravono.apps.android.ui.person.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coloring.AppColoring
import app.program.card.Program
import app.program.card.ProgramCard
import app.program.card.ProgramCardViewHolder
import app.program.card.ProgramItem
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.meet.Slot
import com.dravono.apps.android.ui.person.CompanySection
import com.dravono.apps.android.ui.person.ExhibitorsSection
import com.dravono.apps.android.ui.person.ProgramCardWrapper
import com.dravono.apps.android.ui.person.LoadingCard
import com.dravono.apps.android.ui.person.MeetingCardWrapper
import com.dravono.apps.android.ui.person.MeetingsCard
import com.dravono.apps.android.ui.person.PendingRequestItem
import com.dravono.apps.android.ui.person.PersonCard
import com.dravono.apps.android.ui.person.PersonCardItem
import com.dravono.apps.android.ui.person.PersonProfile
import com.dravono.apps.android.ui.person.sections.AboutSectionHolder
import com.dravono.apps.android.ui.person.sections.PendingRequestHolder
import com.dravono.apps.android.ui.person.sections.PersonCardHolder
import com.dravono.apps.core.ui.adapter.exhibitor.Exhibitor
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorAdapter
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.tags.TextTag
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingFeedback
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItem
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingStatus
import com.dravono.apps.core.ui.utils.date.DateFormatStyle
import com.dravono.apps.core.ui.utils.date.DateFormatter
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder
import com.dravono.apps.core.ui.base.recycler.LoadingViewHolder
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.model.Company
import com.dravono.apps.core.ui.model.EditFocus
import com.dravono.apps.core.ui.utils.ImageLoader
import com.dravono.apps.core.ui.model.SimplePersonProfile
import com.dravono.apps.core.ui.utils.ViewUtils

/**
 * The rows of a person's profile: the person card, the requests they sent the user, the user's
 * meetings with them and the feedback on those that took place, the sessions they speak at, their exhibitors and, while loading, a loader. The qualification and the slots are shown by the page itself.
 */
class PersonSections(private val listener: Listener) : RecyclerAdapter<PersonCard, RecyclerView.ViewHolder>() {

    /** What the rows ask the profile page to do. */
    interface Listener : PendingRequestHolder.PendingRequestCallbacks {
        fun onEditContactInfoClick()
        fun onChatClick()
        fun onQualificationRated(rating: Float)
        fun onSendMeetingRequestClick()
        fun onSeeAllSlotsClick(allSlots: List<Slot>)
        fun onSlotsClick(slots: List<Slot>)
        fun onPersonClick(person: SimplePersonProfile, people: List<SimplePersonProfile>, position: Int)
        fun onWebsiteClick(url: String)
        fun onUserClick(user: SimplePersonProfile)
        fun onEditBiographyClick()
        fun onEditSocialNetworksClick()
        fun onEditMainInfoClick()
        fun onEventClick(eventId: String)
        fun onMessageClick()
        fun onEditQualificationClick(rating: Float, note: String?, tags: List<TextTag>?, focus: EditFocus)
        fun onCompanyClick(company: Company?)
        fun onMeetingAcceptClick(meeting: MeetingItem)
        fun onMeetingDeclineClick(meeting: MeetingItem)
        fun onMeetingChatClick(meeting: MeetingItem)
        fun onMeetingOptionsClick(meeting: MeetingItem, position: Int)
        fun onImageClick(url: String)
        fun onProgramClick(program: ProgramItem, allProgram: List<ProgramItem>, position: Int)
        fun onProgramBookmarkClick(program: ProgramItem)
        fun onExhibitorClick(exhibitor: ExhibitorItem, allExhibitors: List<ExhibitorItem>, position: Int)
        fun onExhibitorFavoriteClick(exhibitor: ExhibitorItem, isFavorite: Boolean)
        fun onMeetingGoodClick(meeting: MeetingFeedback)
        fun onMeetingBadClick(meeting: MeetingFeedback)
        fun onMeetingNotHeldClick(meeting: MeetingFeedback)
    }

    /** The person's sessions: a session opens the session carousel, its button bookmarks it. */
    private val programCallbacks = object : ProgramCardViewHolder.ProgramCardCallbacks {
        // the card holds all the person's sessions: it has no "see more"
        override fun onSeeMore(programCard: ProgramCard) = Unit
        // Session taps pass the card's own list and the tapped position through unchanged, so the
        // page receives the whole set of sessions along with the index within it.
        override fun onProgramListClick(program: Program, allPrograms: List<Program>, position: Int) =
            listener.onProgramClick(program, allPrograms, position)
        override fun onProgramBookmarkChange(program: Program) = listener.onProgramBookmarkClick(program)
        override fun onExhibitorClick(exhibitor: ExhibitorItem, allExhibitors: List<ExhibitorItem>, position: Int) =
            listener.onExhibitorClick(exhibitor, allExhibitors, position)
        override fun onExhibitorBookmarkChange(exhibitor: ExhibitorItem, isBookmarked: Boolean) =
            listener.onExhibitorFavoriteClick(exhibitor, isBookmarked)
    }

    /** The person's exhibitors under their header: one opens the exhibitor carousel, its star bookmarks it. */
    private inner class ExhibitorsHolder(view: View) : RecyclerView.ViewHolder(view), ExhibitorAdapter.Callbacks {
        /**
         * One nested adapter per holder, created once and refilled on every bind, so a recycled
         * holder shows the exhibitors of the section it was last bound to.
         */
        private val exhibitors = ExhibitorAdapter(this)

        /**
         * The header, the hidden see-more button and the list setup are done once at creation
         * because they do not depend on the section; the views come from the item_program_card
         * layout this holder is inflated with.
         */
        init {
            view.findViewById<TextView>(R.id.header)!!.setText(R.string.common_exhibitors)
            view.findViewById<View>(R.id.seeMoreButton)!!.visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
                layoutManager = LinearLayoutManager(view.context)
                adapter = exhibitors
            }
        }

        /**
         * Coloring is applied before the new items are set, and the items replace the previous
         * ones without animation.
         */
        fun bind(section: ExhibitorsSection, coloring: AppColoring) {
            exhibitors.applyColoring(coloring)
            exhibitors.setItems(section.data.items, false)
        }

        /**
         * The nested adapter's callbacks reach the page through the outer adapter's listener,
         * which is why this holder is an inner class.
         */
        override fun onExhibitorClick(exhibitor: Exhibitor, exhibitors: List<Exhibitor>, exhibitorIndex: Int) =
            listener.onExhibitorClick(exhibitor, exhibitors, exhibitorIndex)

        override fun onExhibitorSelected(exhibitor: Exhibitor, selected: Boolean) = listener.onExhibitorFavoriteClick(exhibitor, selected)
    }

    /**
     * Maps the person card's actions onto the listener: connecting opens the meeting request, a
     * video call goes to onChatClick, and booking passes the card's slot list to onSlotsClick.
     */
    private val cardCallbacks = object : PersonCardHolder.PersonCardCallbacks {
        override fun onBookMeeting(list: List<Slot>) = listener.onSlotsClick(list)
        override fun onConnect() = listener.onSendMeetingRequestClick()
        override fun onEdit() = listener.onEditMainInfoClick()
        override fun onImageClick(str: String) = listener.onImageClick(str)
        override fun onMessage() = listener.onMessageClick()
        override fun onVideoCall() = listener.onChatClick()
    }

    /**
     * The about row's edit goes to biography editing and its links to onWebsiteClick.
     */
    private val aboutCallbacks = object : AboutSectionHolder.AboutSectionCallbacks {
        override fun onEditClicked() = listener.onEditBiographyClick()
        override fun onUrlClicked(url: String) = listener.onWebsiteClick(url)
    }

    fun setColoring(coloring: AppColoring) = applyColoring(coloring)

    /** Only the rows drawn here are kept. */
    override fun setItems(items: List<PersonCard>, animate: Boolean) {
        // Rows of any other kind, such as InfoCard or AvailabilitySection, are dropped before they
        // reach the base adapter, so positions refer to the filtered list: [PersonCardItem,
        // InfoCard, CompanySection] is shown as two rows, with the company at position 1. The
        // kinds kept here must be the ones getItemViewType maps and onBindViewHolder binds.
        super.setItems(items.filter { it is PersonCardItem || it is PendingRequestItem || it is LoadingCard || it is CompanySection || it is PersonProfile || it is MeetingCardWrapper ||
            it is ProgramCardWrapper || it is ExhibitorsSection || it is MeetingsCard }, animate)
    }

    /**
     * LoadingCard is the only kept kind that reaches else, so it gets TYPE_LOADING. A
     * ProgramCardWrapper reports its own viewType, and only the value TYPE_PROGRAM (7) leads
     * onCreateViewHolder to a program holder.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is PersonCardItem -> TYPE_PERSON
        is PendingRequestItem -> TYPE_REQUEST
        is CompanySection -> TYPE_COMPANY
        is PersonProfile -> TYPE_ABOUT
        is MeetingCardWrapper -> TYPE_MEETING
        is ProgramCardWrapper -> item.viewType
        is ExhibitorsSection -> TYPE_EXHIBITORS
        is MeetingsCard -> TYPE_FEEDBACK
        else -> TYPE_LOADING
    }

    /**
     * Meeting, feedback and company rows get bare holders with no binding logic of their own;
     * onBindViewHolder fills them by matching the row rather than the holder. Any type not listed,
     * including TYPE_LOADING, gets a plain ProgressBar as its view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_PERSON -> PersonCardHolder.FACTORY.create(parent, cardCallbacks)
        TYPE_REQUEST -> PendingRequestHolder(ViewUtils.inflate(parent, R.layout.item_pending_request, false), listener)
        TYPE_ABOUT -> AboutSectionHolder.FACTORY.create(parent, aboutCallbacks)
        TYPE_MEETING -> object : RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.item_person_meeting, false)) {}
        TYPE_FEEDBACK -> object : RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.item_person_meetings_feedback, false)) {}
        TYPE_COMPANY -> object : RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.item_person_company, false)) {}
        TYPE_PROGRAM -> ProgramCardViewHolder(ViewUtils.inflate(parent, R.layout.item_program_card, false), programCallbacks)
        TYPE_EXHIBITORS -> ExhibitorsHolder(ViewUtils.inflate(parent, R.layout.item_program_card, false))
        else -> LoadingViewHolder(ProgressBar(parent.context))
    }

    /**
     * The specific holders are matched before BaseViewHolder so they receive their typed rows; a
     * BaseViewHolder is given the row through an unchecked cast, so the type mapping above must
     * pair each holder with the row it expects. In the final branch any row that is neither
     * meeting kind is cast to CompanySection.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Resolved on every bind as a local value, so a null adapter coloring is replaced by the
        // context's app coloring each time.
        val coloring = coloring ?: ViewUtils.getAppColoring(holder.itemView.context)
        when (holder) {
            is ProgramCardViewHolder -> holder.bind((items[position] as ProgramCardWrapper).card, coloring)
            is ExhibitorsHolder -> holder.bind(items[position] as ExhibitorsSection, coloring)
            is BaseViewHolder<*> -> (holder as BaseViewHolder<Any>).bind(items[position], coloring)
            is LoadingViewHolder -> holder.bind(coloring)
            else -> when (val item = items[position]) {
                is MeetingCardWrapper -> bindMeeting(holder, item.meeting)
                is MeetingsCard -> bindFeedback(holder.itemView as LinearLayout, item)
                else -> bindCompany(holder.itemView, (item as CompanySection).company)
            }
        }
    }

    /** A meeting with the person: when, where, its status, and the answers the user may give. */
    private fun bindMeeting(holder: RecyclerView.ViewHolder, meeting: MeetingItem) {
        // Time and place are written on every bind and the click listeners below are set again
        // each time, so a recycled view acts on the meeting now bound to it.
        val view = holder.itemView
        view.findViewById<TextView>(R.id.timeText)!!.text = DateFormatter(view.context).format(meeting.startDate, DateFormatStyle.DATETIME_SHORT)
        view.findViewById<TextView>(R.id.placeText)!!.text = meeting.place
        // Used as an expression with no else, this when compiles only while it names every
        // MeetingStatus, so a new status needs a label here.
        view.findViewById<TextView>(R.id.status)!!.setText(when (meeting.status) {
            MeetingStatus.REQUEST_RECEIVED -> R.string.my_visit_meeting_received
            MeetingStatus.REQUEST_SENT -> R.string.my_visit_meeting_sent
            MeetingStatus.CONFIRMED -> R.string.my_visit_meeting_confirmed
        })
        // Only a request the person sent the user shows accept and decline; for a sent or
        // confirmed meeting both buttons are gone, and the whole row instead opens the meeting
        // options.
        val asked = if (meeting.status == MeetingStatus.REQUEST_RECEIVED) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.acceptButton)!!.apply { visibility = asked; setOnClickListener { listener.onMeetingAcceptClick(meeting) } }
        view.findViewById<View>(R.id.declineButton)!!.apply { visibility = asked; setOnClickListener { listener.onMeetingDeclineClick(meeting) } }
        // Messaging about the meeting is offered whatever its status.
        view.findViewById<View>(R.id.messageButton)!!.setOnClickListener { listener.onMeetingChatClick(meeting) }
        // A meeting not asked of the user (sent or confirmed) offers its cancellation
        view.setOnClickListener { if (asked == View.GONE) listener.onMeetingOptionsClick(meeting, holder.bindingAdapterPosition) }
    }

    /** The meetings that took place, each with its feedback buttons until it is answered. */
    private fun bindFeedback(card: LinearLayout, meetings: MeetingsCard) {
        // the header stays, the rows are made again
        card.removeViews(1, card.childCount - 1)
        // The header is child 0 and survives the removal above; with a header and three old rows,
        // childCount is 4 and views 1 to 3 are removed, then one row is inflated per meeting.
        meetings.meetings.forEach { meeting ->
            val row = ViewUtils.inflate(card, R.layout.item_meeting_feedback, false)
            row.findViewById<TextView>(R.id.timeText)!!.text = DateFormatter(card.context).format(meeting.endDate, DateFormatStyle.DATETIME_SHORT)
            // A meeting counts as answered when it has a rating, feedback was sent, or it is
            // expanded; for example rating null, feedbackSent false and isExpanded true still
            // hides the three buttons and shows the sent mark.
            val answered = meeting.rating != null || meeting.feedbackSent || meeting.isExpanded
            row.findViewById<View>(R.id.feedbackButtons)!!.visibility = if (answered) View.GONE else View.VISIBLE
            row.findViewById<View>(R.id.feedbackSent)!!.visibility = if (answered) View.VISIBLE else View.GONE
            row.findViewById<View>(R.id.feedbackGoodButton)!!.setOnClickListener { listener.onMeetingGoodClick(meeting) }
            row.findViewById<View>(R.id.feedbackBadButton)!!.setOnClickListener { listener.onMeetingBadClick(meeting) }
            row.findViewById<View>(R.id.feedbackNotHeldButton)!!.setOnClickListener { listener.onMeetingNotHeldClick(meeting) }
            // Rows are added under the header in the order of the meetings list.
            card.addView(row)
        }
    }

    /** The company's logo, name and industry, or the invitation to add one. */
    private fun bindCompany(view: View, company: Company?) {
        // A null company shows the add-company placeholder as its name and a null industry, and
        // the logo load is given the placeholder drawable. The click passes the company as is,
        // null included, to onCompanyClick.
        view.findViewById<TextView>(R.id.name)!!.text = company?.name ?: view.context.getString(R.string.add_company_placeholder)
        view.findViewById<TextView>(R.id.industry)!!.text = company?.industry
        ImageLoader.load(view.findViewById<ImageView>(R.id.logo)!!, company?.logoUrl, R.drawable.ic_company_placeholder)
        view.setOnClickListener { listener.onCompanyClick(company) }
    }

    /**
     * Each constant must stay distinct because onCreateViewHolder picks the holder by value alone;
     * 7 belongs to program cards, which report their type themselves.
     */
    private companion object {
        const val TYPE_PERSON = 0
        const val TYPE_REQUEST = 1
        const val TYPE_LOADING = 2
        const val TYPE_COMPANY = 3
        const val TYPE_ABOUT = 4
        const val TYPE_MEETING = 5
        const val TYPE_EXHIBITORS = 6
        const val TYPE_FEEDBACK = 8
        /** The view type every ProgramCardWrapper reports. */
        const val TYPE_PROGRAM = 7
    }
}
