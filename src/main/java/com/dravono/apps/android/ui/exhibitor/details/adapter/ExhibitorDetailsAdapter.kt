/*
 * Shows an exhibitor's detail page as a list of rows and passes every tap on them to the Callbacks
 * it was given. getItemViewType picks a view type from the class of each ExhibitorSectionItem, and
 * onCreateViewHolder turns that type into a holder: a header row, the description and
 * advertisement holders from their factories, an empty placeholder, or a titled card of text rows
 * for every other section. onBindViewHolder then casts the item back to the type its holder
 * expects, which works because type, holder and cast are all keyed on the same item classes. The
 * description and advertisement holders, and the card title colour, are bound only when
 * getColoring() returns a value.
 */
package com.dravono.apps.android.ui.exhibitor.details.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.domain.common.ui.model.items.product.CategoryItem
import app.domain.common.ui.model.items.product.ProductsSection
import app.domain.common.ui.model.items.program.ProgramsHeader
import app.program.card.Program
import app.program.card.ProgramCard
import base.ui.section.people.PeopleCard
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.exhibitor.details.model.CategorySection
import com.dravono.apps.android.ui.exhibitor.details.model.ContactSection
import com.dravono.apps.android.ui.exhibitor.details.model.DescriptionSection
import com.dravono.apps.android.ui.exhibitor.details.model.DocumentSection
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorAdvertisement
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorAdvertisementSection
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorPictureSection
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorSection
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorSectionItem
import com.dravono.apps.android.ui.exhibitor.details.model.AdItem
import com.dravono.apps.android.ui.exhibitor.details.model.FieldSection
import com.dravono.apps.android.ui.exhibitor.details.model.InfoSection
import com.dravono.apps.android.ui.exhibitor.details.model.LinkAd
import com.dravono.apps.android.ui.exhibitor.details.model.LinkedExhibitorSection
import com.dravono.apps.android.ui.exhibitor.details.model.MeetingItem
import com.dravono.apps.android.ui.exhibitor.details.model.MeetingSection
import com.dravono.apps.android.ui.exhibitor.details.model.MembersSection
import com.dravono.apps.android.ui.exhibitor.details.model.PlaceholderSection
import com.dravono.apps.android.ui.exhibitor.details.model.ProductAd
import com.dravono.apps.android.ui.exhibitor.details.model.ProgramSection
import com.dravono.apps.android.ui.exhibitor.details.model.SocialNetworkSection
import com.dravono.apps.android.ui.exhibitor.details.viewholder.ExhibitorAdvertisementViewHolder
import com.dravono.apps.android.ui.exhibitor.details.viewholder.ExhibitorDescriptionViewHolder
import com.dravono.apps.android.ui.meet.MeetFragment
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.exhibitor.SectionHeaderItem
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.adapter.vh.document.DocumentItem
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.utils.ImageLoader
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.feature.videos.base.PlayerView

/**
 * View type ids returned by getItemViewType and read back in onCreateViewHolder; only their
 * distinctness matters.
 */
private const val INFO = 0
private const val DESCRIPTION = 1
private const val CARD = 2
private const val ADVERTISEMENT = 3
private const val PLACEHOLDER = 4

/** The open meeting slots section, which the page reports once it is seen. */
private const val SLOTS = 13

/**
 * The sections of the exhibitor page: the header, the description, the advertisement, and the
 * other sections as a titled card of rows (fields, links, contact, documents, products, members,
 * linked exhibitors, programme, meetings).
 */
class ExhibitorDetailsAdapter(private val callbacks: Callbacks) :
    RecyclerAdapter<ExhibitorSectionItem, RecyclerView.ViewHolder>() {

    /** What the page does with the taps on its sections. */
    interface Callbacks : MeetFragment.Callbacks, ExhibitorDescriptionViewHolder.ExhibitorCustomFieldsCallbacks {
        /**
         * Receives the header's mapVenueId; the header button only calls it when that id is
         * non-null.
         */
        fun onMapVenueClicked(mapWizeVenueId: String)
        fun onExhibitorBookmarkRequested(exhibitor: ExhibitorItem)
        fun onChatClicked()
        fun onItemClicked(item: ProgramsHeader)
        fun onCardClicked(card: PeopleCard)
        fun onProductsHeaderClicked(products: ProductsSection)
        fun onCategoryClicked(category: CategoryItem)
        fun onSectionClicked(section: ExhibitorSectionItem)
        fun onProgramBookmarked(program: Program)
        fun onMeetingBookmarked(meeting: MeetingItem)
        fun onProductBookmarked(product: Product)
        fun onAdClicked(ad: AdItem)
        fun disallowParentInterceptTouch(disallow: Boolean)
        fun onRefreshRequested()
        fun onExhibitorsNavigate()
        fun onExhibitorBookmarkToggled(exhibitor: ExhibitorItem, bookmark: Boolean)
        fun onDocumentClicked(document: DocumentItem)
        /**
         * clickedIndex is the position within allProgram, which holds only the Program entries of
         * the card.
         */
        fun onProgramCarouselRequested(program: Program, allProgram: List<Program>, clickedIndex: Int)
        fun onDocumentViewed(document: DocumentItem, clickedIndex: Int)
        fun onPersonCarouselRequested(person: ChatRoomModel, people: List<ChatRoomModel>, clickedIndex: Int)
        fun onUserClicked(user: ChatRoomModel)
        fun onExhibitorCarouselRequested(exhibitor: ExhibitorItem, allExhibitors: List<ExhibitorItem>, clickedIndex: Int)
        fun onProductCarouselRequested(product: Product, allProducts: List<Product>, clickedIndex: Int)
        fun onMeetingDetailsRequested(meeting: MeetingItem, sectionToShow: Int)
    }

    /** The page has one header row, updated in place when the exhibitor changes (its bookmark, say). */
    override fun areItemsTheSame(oldItem: ExhibitorSectionItem, newItem: ExhibitorSectionItem): Boolean =
        oldItem is InfoSection && newItem is InfoSection || oldItem == newItem

    /**
     * A MeetingSection gets its own type, 13, so its holders are pooled apart from other cards,
     * yet onCreateViewHolder still builds a CardViewHolder for it. MeetingItem and the remaining
     * sections all map to CARD.
     */
    override fun getItemViewType(position: Int): Int = when (getItems()[position]) {
        is InfoSection -> INFO
        is DescriptionSection -> DESCRIPTION
        is ExhibitorAdvertisement -> ADVERTISEMENT
        is MeetingSection -> SLOTS
        // This branch tests equality, not type, so it matches the PlaceholderSection value itself.
        PlaceholderSection -> PLACEHOLDER
        else -> CARD
    }

    /**
     * Any type not named here, including SLOTS (13), falls to the else branch and gets a
     * CardViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        INFO -> InfoViewHolder(parent.inflate(R.layout.section_exhibitor_info))
        DESCRIPTION -> ExhibitorDescriptionViewHolder.FACTORY.create(parent, callbacks)
        // The holder reports the tapped section, and toAd turns it into the AdItem the callback
        // expects.
        ADVERTISEMENT -> ExhibitorAdvertisementViewHolder.FACTORY.create(parent) { section -> callbacks.onAdClicked(section.toAd()) }
        // The placeholder has no bind step, because onBindViewHolder has no branch for this
        // anonymous holder.
        PLACEHOLDER -> object : RecyclerView.ViewHolder(parent.inflate(R.layout.section_placeholder)) {}
        else -> CardViewHolder(parent.inflate(R.layout.section_card))
    }

    /**
     * Each cast below holds only while getItemViewType and onCreateViewHolder stay in step. For
     * example, an InfoViewHolder is created only for INFO, which only an InfoSection produces.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItems()[position]
        when (holder) {
            is InfoViewHolder -> holder.bind(item as InfoSection)
            is ExhibitorDescriptionViewHolder -> getColoring()?.let { holder.bind(item as DescriptionSection, it) }
            is ExhibitorAdvertisementViewHolder -> getColoring()?.let { holder.bind(item as ExhibitorAdvertisement, it) }
            is CardViewHolder -> holder.bind(item)
        }
    }

    /**
     * A when expression without else must be exhaustive, so these two branches cover every
     * ExhibitorSection. A product advertisement becomes a ProductAd and a picture becomes a LinkAd
     * carrying its redirect URL.
     */
    private fun ExhibitorSection.toAd(): AdItem = when (this) {
        is ExhibitorAdvertisementSection -> ProductAd(id, product)
        is ExhibitorPictureSection -> LinkAd(id, redirectUrl)
    }

    /**
     * Every view is looked up once, when the holder is created. requireViewById throws if the
     * layout lacks an id, so a missing view fails at creation rather than on bind.
     */
    private inner class InfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val banner: ImageView = view.requireViewById(R.id.bannerImage)
        private val playerView: PlayerView = view.requireViewById(R.id.playerView)
        private val logo: ImageView = view.requireViewById(R.id.logo)
        private val name: TextView = view.requireViewById(R.id.name)
        private val subtitle: TextView = view.requireViewById(R.id.subtitle)
        private val booth: TextView = view.requireViewById(R.id.booth)
        private val mapButton: View = view.requireViewById(R.id.mapButton)
        private val chatButton: View = view.requireViewById(R.id.chatButton)
        private val bookmarkButton: Button = view.requireViewById(R.id.bookmarkButton)

        fun bind(info: InfoSection) {
            // With no banner URL the image is hidden, though ImageLoader is still called with the
            // null URL.
            banner.isVisible = info.bannerUrl != null
            ImageLoader.load(banner, info.bannerUrl, null)
            // the video the fragment plays and pauses in this first row; loaded again only when it changes
            playerView.isVisible = info.videoStream != null
            // takeIf skips load when the same stream is already set. A rebind of the header, such
            // as after a bookmark toggle, then leaves the player as it is.
            info.videoStream?.takeIf { it != playerView.videoStream }?.let { playerView.load(it, null, false, true) }
            ImageLoader.load(logo, info.image, null)
            name.text = info.name
            subtitle.text = info.subtitle
            // Null and blank subtitles both hide the line, and the booth line below follows the
            // same rule.
            subtitle.isVisible = !info.subtitle.isNullOrBlank()
            booth.text = info.description
            booth.isVisible = !info.description.isNullOrBlank()
            mapButton.isVisible = info.mapVenueId != null
            // The listener is replaced on every bind, so it always uses the latest info. It still
            // checks the id for null when tapped.
            mapButton.setOnClickListener { info.mapVenueId?.let(callbacks::onMapVenueClicked) }
            chatButton.isVisible = info.canTalk
            chatButton.setOnClickListener { callbacks.onChatClicked() }
            // the page's own bookmark (the fragment's onRefreshRequested toggles it)
            bookmarkButton.setText(if (info.isBookmarked) R.string.common_unbookmark else R.string.common_bookmark)
            bookmarkButton.setOnClickListener { callbacks.onRefreshRequested() }
        }
    }

    /** A titled card of rows; a tap on the title opens the section's own list where it has one. */
    private inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.requireViewById(R.id.title)
        private val rows: LinearLayout = view.requireViewById(R.id.rows)

        /**
         * One holder is reused across all card sections, so bind rebuilds the rows from nothing
         * for each item.
         */
        fun bind(item: ExhibitorSectionItem) {
            // Without this, a recycled card would keep the rows of the section it showed before
            // and append the new ones after them.
            rows.removeAllViews()
            // Only categories, members, linked exhibitors, programmes and meetings set a title
            // listener. Clearing it first stops a recycled card from keeping another section's
            // tap.
            title.setOnClickListener(null)
            val context = itemView.context
            when (item) {
                is FieldSection -> {
                    title.text = item.fields.name
                    // Each field becomes one plain row; a field named Hall with value B reads
                    // "Hall: B".
                    item.fields.items.forEach { row("${it.name}: ${it.value}") }
                }
                is SocialNetworkSection -> {
                    title.text = context.getString(R.string.exhibitor_detail_section_links)
                    // onUrlClicked and the slot callbacks below are not declared here, so they
                    // come from one of the interfaces Callbacks extends.
                    item.links.forEach { link -> row(link.url) { callbacks.onUrlClicked(link.url) } }
                }
                is ContactSection -> {
                    title.text = item.contact.first
                    // contact is a pair of title and entries. An entry with an intent gets a row
                    // that starts that activity when tapped; an entry without one gets a row that
                    // cannot be tapped.
                    item.contact.second.forEach { info -> row(info.text, info.intent?.let { { context.startActivity(it) } }) }
                }
                is DocumentSection -> {
                    title.text = context.getString(R.string.exhibitor_detail_section_documents)
                    item.documents.items.forEachIndexed { index, document ->
                        row(document.name ?: document.url.orEmpty()) {
                            // A document with a URL goes to onDocumentClicked. One without a URL
                            // goes to onDocumentViewed with its index in the full documents list.
                            if (document.url != null) callbacks.onDocumentClicked(document) else callbacks.onDocumentViewed(document, index)
                        }
                    }
                }
                is CategorySection -> {
                    val category = item.category
                    title.text = category.name
                    // The product list opened from the title is built from just the category's id
                    // and name.
                    title.setOnClickListener { callbacks.onProductsHeaderClicked(ProductsSection(category.id, category.name)) }
                    category.products.forEachIndexed { index, product ->
                        row(product.name) { callbacks.onProductCarouselRequested(product, category.products, index) }
                    }
                }
                is MembersSection -> {
                    title.text = context.getString(item.members.titleRes)
                    title.setOnClickListener { callbacks.onCardClicked(item.members) }
                    item.members.items.forEachIndexed { index, person ->
                        row("${person.firstName} ${person.lastName}") { callbacks.onPersonCarouselRequested(person, item.members.items, index) }
                    }
                }
                is LinkedExhibitorSection -> {
                    title.text = context.getString(R.string.exhibitor_detail_section_linked_exhibitors)
                    title.setOnClickListener { callbacks.onExhibitorsNavigate() }
                    // The carousel gets only the exhibitors, so section headers do not shift the
                    // indexes. In [header, A, header, B], B gets index 1.
                    val exhibitors = item.linkedExhibitors.exhibitors.filterIsInstance<ExhibitorItem>()
                    // Headers become plain rows that cannot be tapped. Entries of any other type
                    // add no row.
                    item.linkedExhibitors.exhibitors.forEach { entry ->
                        when (entry) {
                            is SectionHeaderItem -> row(entry.title)
                            is ExhibitorItem -> row(entry.name) {
                                // indexOf gives the first equal entry in the filtered list.
                                callbacks.onExhibitorCarouselRequested(entry, exhibitors, exhibitors.indexOf(entry))
                            }
                        }
                    }
                }
                is ProgramSection -> {
                    val card: ProgramCard = item.program
                    // header is a string resource id; when it is null the title text is set to
                    // null.
                    title.text = card.header?.let { context.getString(it) }
                    // A missing header is passed on as 0.
                    title.setOnClickListener { callbacks.onItemClicked(ProgramsHeader(card.header ?: 0, card.totalCount)) }
                    // Only Program entries are shown, and both the list and the index sent to the
                    // carousel refer to this filtered list.
                    val programs = card.program.filterIsInstance<Program>()
                    programs.forEachIndexed { index, program ->
                        row(program.title) { callbacks.onProgramCarouselRequested(program, programs, index) }
                    }
                }
                is MeetingSection -> {
                    val slots = item.homescreenUseCaseData.slots
                    title.text = context.getString(R.string.exhibitor_detail_section_meetings)
                    // Tapping the title hands the whole slot list to onAllSlotsLoaded.
                    title.setOnClickListener { callbacks.onAllSlotsLoaded(slots) }
                    // Each row shows only the time of day of the slot's start, without its date. A
                    // tap passes the chosen slot together with all the slots.
                    slots.forEach { slot -> row(slot.beginsAt.toLocalTime().toString()) { callbacks.onSlotSelected(slot, slots) } }
                }
                is MeetingItem -> {
                    title.text = context.getString(R.string.exhibitor_detail_section_meetings)
                    // A single meeting gets one row with its status, or an empty string, and opens
                    // the meeting details with sectionToShow 0.
                    row(item.status.orEmpty()) { callbacks.onMeetingDetailsRequested(item, 0) }
                }
            }
            // The colour is applied after the branches, so it covers every card type. When
            // getColoring() returns null the title keeps whatever colour it already had.
            getColoring()?.let { title.setTextColor(it.secondaryColor) }
        }

        private fun row(text: String, onClick: (() -> Unit)? = null) {
            // The cast assumes the root of item_card_row is a TextView and throws otherwise.
            val row = rows.inflate(R.layout.item_card_row) as TextView
            row.text = text
            // With no onClick the row gets no listener, so plain rows such as headers and fields
            // cannot be tapped.
            onClick?.let { click -> row.setOnClickListener { click() } }
            rows.addView(row)
        }
    }
}
