/*
 * Builds the ordered list of sections for the program details screen from the backend program
 * data, the paged attendees and the discussions. map is the only entry point. It calls one private
 * builder per section in a fixed order, and a builder returns null or an empty list when it has
 * nothing to show, so that section is left out. An optional optimistic bookmark value overrides
 * the backend bookmark flag in both the info item and the evaluation section. Builders also read
 * the current time from the date provider, the current coloring, the app config web domain, the
 * cached event and guest mode.
 */
package com.dravono.apps.android.ui.program.details

import android.content.Context
import app.common.android.base.time.parseDateTime
import app.common.android.base.ui.cards.fields.CustomFieldItem
import app.common.android.base.ui.cards.fields.CustomFieldsSection
import app.common.android.base.ui.cards.people.HeaderItem
import app.common.android.base.ui.cards.people.PeopleSection
import app.program.card.Program
import app.program.card.ProgramCard
import app.program.card.ProgramHeader
import app.coloring.ColoringManager
import app.cache.DateTimeProvider
import app.common.android.base.utils.nullIfBlank
import app.common.android.base.utils.nullIfEmpty
import app.common.android.base.utils.nullIfEmptyCollection
import com.dravono.apps.android.coreapi.ProgramQuery
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.android.coreapi.type.Core_RedirectUrlOpenAsEnum
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.home.event.links.LinkItem
import com.dravono.apps.core.data.EventsMemoryCache
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.data.program.details.ProgramDetailsData
import app.program.card.ProgramItem
import com.dravono.apps.core.ui.adapter.exhibitor.BasicExhibitorInfoAdapterItem
import com.dravono.apps.core.ui.adapter.tags.TextTag
import com.dravono.apps.core.ui.adapter.vh.ExhibitorsSection
import com.dravono.apps.core.ui.adapter.vh.VideoStream
import com.dravono.apps.core.ui.adapter.vh.documents.DocumentItem
import com.dravono.apps.core.ui.adapter.vh.documents.DocumentType
import com.dravono.apps.core.ui.adapter.vh.documents.DocumentsSection
import com.dravono.apps.core.ui.model.PlayerType
import com.dravono.apps.core.ui.utils.date.DateFormatters
import com.dravono.apps.core.ui.utils.toColorOrDefault
import com.dravono.apps.core.ui.utils.toPersonItem
import com.dravono.apps.data.SessionManager

/**
 * Maps raw backend data to UI models used by program details screen.
 */
class ProgramDetailsMapper(
    private val context: Context,
    private val dateProvider: DateTimeProvider,
    private val sessionManager: SessionManager,
    private val eventsMemoryCache: EventsMemoryCache,
    private val coloringManager: ColoringManager,
    private val preferencesManager: PreferencesManager
) {

    /**
     * Sections are added in this order: banner streams, info, evaluation, redirect links,
     * description, sectioned custom fields, exhibitors, linked programs, speakers, documents,
     * attendees and similar programs. Only the info item is added unconditionally; every other
     * builder can contribute nothing.
     */
    fun map(
        data: ProgramDetailsData,
        optimisticBookmarkedValue: Boolean?
    ): List<ProgramSection> {
        // The first component is the program query data given to the single-source builders. The
        // whole data object is still passed to builders that also need discussions or go through
        // programData.
        val (programDetails, attendees) = data

        val items = mutableListOf<ProgramSection>()

        buildBannerStreams(data)?.let { items.add(it) }
        items.add(buildProgramInfo(data, optimisticBookmarkedValue))
        buildEvaluation(programDetails, optimisticBookmarkedValue)?.let { items.add(it) }
        buildRedirectViews(data)?.let { items.add(it) }

        buildDescription(programDetails)?.let { items.add(it) }
        items.addAll(buildSections(programDetails))
        buildExhibitors(programDetails)?.let { items.add(it) }
        buildLinkedPlannings(programDetails)?.let { items.add(it) }
        buildSpeakers(programDetails)?.let { items.add(it) }
        buildDocuments(programDetails)?.let { items.add(it) }
        buildAttendees(attendees)?.let { items.add(it) }
        buildSimilarPlannings(programDetails)?.let { items.add(it) }

        return items
    }

    /**
     * Each stream fragment is tested as YouTube, then Vimeo, then iframe, and the first successful
     * cast decides the player type. Fragments of any other kind are dropped by mapNotNull. YouTube
     * always uses its player default base URL.
     */
    private fun buildBannerStreams(data: ProgramDetailsData): VideoProgramItem? {
        val programDetails = data.programData.program
        val streams = programDetails.streams.mapNotNull {
            val youtubePlanningStream = it.fragments.planningStream.asCore_YoutubePlanningStream
            val vimeoPlanningStream = it.fragments.planningStream.asCore_VimeoPlanningStream
            val iframePlanningStream = it.fragments.planningStream.asCore_IframePlanningStream
            when {
                youtubePlanningStream != null -> {
                    VideoStream(
                        youtubePlanningStream.id,
                        youtubePlanningStream.videoId,
                        youtubePlanningStream.startsAt.parseDateTime(),
                        null,
                        youtubePlanningStream.isLiveStream,
                        PlayerType.YOUTUBE,
                        PlayerType.YOUTUBE.defaultBaseUrl
                    )
                }

                // Vimeo prefers the configured app web domain and falls back to the player default
                // when the config or its domain is null. The iframe branch below does the same.
                vimeoPlanningStream != null -> {
                    VideoStream(
                        vimeoPlanningStream.id,
                        vimeoPlanningStream.videoId,
                        vimeoPlanningStream.startsAt.parseDateTime(),
                        null,
                        vimeoPlanningStream.isLiveStream,
                        PlayerType.VIMEO,
                        preferencesManager.appConfig?.appWebDomain
                            ?: PlayerType.VIMEO.defaultBaseUrl
                    )
                }

                iframePlanningStream != null -> {
                    VideoStream(
                        iframePlanningStream.id,
                        iframePlanningStream.source,
                        iframePlanningStream.startsAt.parseDateTime(),
                        null,
                        iframePlanningStream.isLiveStream,
                        PlayerType.IFRAME,
                        preferencesManager.appConfig?.appWebDomain
                            ?: PlayerType.IFRAME.defaultBaseUrl
                    )
                }

                else -> null
            }
        }
        // If no stream is recognised, the banner section is omitted from map's result.
        if (streams.isEmpty()) return null
        return VideoProgramItem(streams, programDetails.bannerUrl)
    }

    /**
     * Builds the main info item: bookmark state, attendee count, dates, categories, streams, first
     * discussion, today flag and join state.
     */
    private fun buildProgramInfo(
        data: ProgramDetailsData,
        optimisticBookmarkedValue: Boolean?
    ): ProgramDetailItem {
        val defaultTagColor = coloringManager.currentColoring.secondaryColor
        val program = data.programData.program
        // A non-null optimistic value stands for a pending bookmark change and wins over the
        // backend flag.
        val isBookmarked = optimisticBookmarkedValue ?: program.isBookmarked
        // A null maxSeats is passed on as -1 so the argument is never null.
        val maxAttendees = program.configuration.maxSeats ?: -1

        // Each category gets its own parsed color, or the coloring's secondary color when the
        // color is missing or can't be used. An empty category list becomes null.
        val categories = program.categories.map {
            TextTag(it.name, it.color?.toColorOrDefault(defaultTagColor))
        }.nullIfEmptyCollection()

        // The backend count is corrected only when the optimistic value differs from the backend
        // flag. With 20 attendees, not bookmarked and optimistic true, the count is 21. With
        // bookmarked and optimistic false, it is 19. Matching states or a null optimistic value
        // keep 20.
        val attendees =
            when (optimisticBookmarkedValue) {
                true -> if (program.isBookmarked) program.totalAttendees else program.totalAttendees + 1
                false -> if (program.isBookmarked) program.totalAttendees - 1 else program.totalAttendees
                else -> program.totalAttendees
            }

        // YouTube and Vimeo streams are mapped as in the banner. Iframe streams are reached
        // through the elvis after the when yields null, and they always use the iframe default
        // base URL, not the app web domain.
        val videoStreams = program.streams.mapNotNull {
            val youtubePlanningStream = it.fragments.planningStream.asCore_YoutubePlanningStream
            val vimeoPlanningStream = it.fragments.planningStream.asCore_VimeoPlanningStream
            val iframePlanningStream = it.fragments.planningStream.asCore_IframePlanningStream
            when {
                youtubePlanningStream != null -> {
                    VideoStream(
                        youtubePlanningStream.id,
                        youtubePlanningStream.videoId,
                        youtubePlanningStream.startsAt.parseDateTime(),
                        null,
                        youtubePlanningStream.isLiveStream,
                        PlayerType.YOUTUBE,
                        PlayerType.YOUTUBE.defaultBaseUrl
                    )
                }

                vimeoPlanningStream != null -> {
                    VideoStream(
                        vimeoPlanningStream.id,
                        vimeoPlanningStream.videoId,
                        vimeoPlanningStream.startsAt.parseDateTime(),
                        null,
                        vimeoPlanningStream.isLiveStream,
                        PlayerType.VIMEO,
                        preferencesManager.appConfig?.appWebDomain
                            ?: PlayerType.VIMEO.defaultBaseUrl
                    )
                }

                else -> null
            } ?: iframePlanningStream?.let {
                VideoStream(
                    it.id,
                    it.source,
                    it.startsAt.parseDateTime(),
                    null,
                    it.isLiveStream,
                    PlayerType.IFRAME,
                    PlayerType.IFRAME.defaultBaseUrl
                )
            }
        }

        // True when the program's start date equals the local date of the provider's current time.
        val isToday = program.beginsAt.parseDateTime().toLocalDate() == dateProvider.zone.toLocalDate()
        // Only the first discussion is used; the value is null when there are none.
        val mainDiscussion = data.discussions.firstOrNull()

        // Null when the program has no event id or the event isn't in the memory cache.
        val eventInDb = program.event?.id?.let {
            eventsMemoryCache.getEvent(it)
        }

        // Join is hidden only for a non-guest user whose cached event is marked attending while
        // the program can't be bookmarked. Guests, unknown events and non-attending users always
        // see it.
        val isJoinVisible = if (sessionManager.isInGuestMode || eventInDb == null) {
            true
        } else {
            if (eventInDb.isAttending) {
                program.canBookmark
            } else {
                true
            }
        }
        // Without explicit bounds the roundtable is treated as open from yesterday until tomorrow
        val isJoinAvailable = program.roundtable?.fragments?.roundableComponent?.let {
            // The roundtable window is checked against the same current time as the other date
            // checks in this mapper.
            val now = dateProvider.zone
            val componentBeginsAt = it.availableAt?.parseDateTime() ?: now.minusDays(1L)
            val componentEndsAt = it.availableUntil?.parseDateTime() ?: now.plusDays(1L)
            // Both bounds are exclusive, and canJoin must be exactly true, not null. A missing
            // roundtable or component makes the let yield null, and the trailing == true turns
            // that into false.
            it.canJoin == true && now.isAfter(componentBeginsAt) && now.isBefore(componentEndsAt)
        } == true

        // Arguments are positional, so their order must match the ProgramDetailItem constructor.
        return ProgramDetailItem(
            program.title,
            program.bannerUrl,
            isBookmarked,
            isJoinVisible,
            maxAttendees,
            attendees,
            program.beginsAt.parseDateTime(),
            program.endsAt.parseDateTime(),
            program.type,
            program.placeName,
            categories,
            videoStreams,
            mainDiscussion,
            isToday,
            null,
            isJoinAvailable
        )
    }

    /**
     * The section is skipped if the page has no items or the reported total is zero, so a
     * non-empty page with a zero total is also hidden. The people list holds only this page, while
     * the count shown is the backend total.
     */
    private fun buildAttendees(pagedAttendees: PagedResult<BasicEventPersonInfo>): PersonsSectionWrapper? {
        if (pagedAttendees.items.isEmpty() || pagedAttendees.totalCount == 0) return null
        val attendees = pagedAttendees.items.map { attendee ->
            attendee.toPersonItem()
        }

        return PersonsSectionWrapper(
            PeopleSection(
                R.string.common_attendees,
                attendees,
                pagedAttendees.totalCount,
                "attendees"
            )
        )
    }

    /**
     * Speakers are grouped by person type in order of first appearance. Each group is preceded by
     * a HeaderItem, and all groups are flattened into one mixed list. The count is the backend
     * totalCount, not the list size, and the result is null when there are no speakers.
     */
    private fun buildSpeakers(data: ProgramQuery.Data): PersonsSectionWrapper? {
        data.speakers.nodes.map {
            it.fragments.basicEventPersonInfo.toPersonItem()
        }
            .groupBy { it.type }
            .map {
                // Speakers without a type are grouped under the localized speakers title.
                val type = it.key ?: context.getString(R.string.common_speakers)
                val list = mutableListOf<Any>()
                list.add(HeaderItem(type))
                list.addAll(it.value)
                list
            }
            .flatten()
            .nullIfEmptyCollection()
            ?.let {
                return PersonsSectionWrapper(
                    PeopleSection(
                        null,
                        it,
                        data.speakers.totalCount,
                        "speakers"
                    )
                )
            } ?: return null
    }

    /**
     * Collects fields that have no section name, so they appear inside the description rather than
     * in their own section. Fields that do have a section are handled by buildSections.
     */
    private fun buildDescription(data: ProgramQuery.Data): DescriptionSection? {
        val dateFormat = DateFormatters.create(context, "EEEE dd MMMM")
        val sectionlessFields = data.program.fields
            .filter {
                it.fragments.fieldUnion.fragments.fieldInterface?.section?.name == null
            }
            .mapNotNull {
                // Fields that fromFieldUnion can't convert are dropped.
                CustomFieldItem.fromFieldUnion(it.fragments.fieldUnion, dateFormat)
            }

        // The section appears when there is a non-empty HTML description or at least one
        // sectionless field, and it is null only when both are missing.
        return if (!data.program.htmlDescription.isNullOrEmpty() || sectionlessFields.isNotEmpty()) {
            DescriptionSection(
                data.program.htmlDescription.nullIfBlank(),
                sectionlessFields
            )
        } else {
            null
        }
    }

    /**
     * Groups fields by section name, keeping first-appearance order. The null-name group is
     * skipped because buildDescription shows it. A group whose fields all fail conversion yields
     * no wrapper, and the result may be an empty list, which map adds as nothing.
     */
    private fun buildSections(data: ProgramQuery.Data): List<CustomFieldsSectionWrapper> {
        return data.program.fields
            .groupBy { it.fragments.fieldUnion.fragments.fieldInterface?.section?.name }
            .mapNotNull {
                it.key?.let { sectionName ->
                    val dateFormat = DateFormatters.create(context, "EEEE dd MMMM")
                    val items = it.value.mapNotNull { field ->
                        CustomFieldItem.fromFieldUnion(field.fragments.fieldUnion, dateFormat)
                    }.takeIf { fieldItems -> fieldItems.isNotEmpty() }

                    items?.let { nonEmptyItems ->
                        CustomFieldsSectionWrapper(CustomFieldsSection(sectionName, nonEmptyItems))
                    }
                }
            }
    }

    /**
     * Null list entries and entries without a document fragment are skipped. The total passed is
     * the number of mapped documents.
     */
    private fun buildDocuments(data: ProgramQuery.Data): DocumentsSectionWrapper? {
        return data.program.documents
            .mapNotNull {
                it?.fragments?.document?.let { document ->
                    val documentType = DocumentType.fromValue(document.type)
                    DocumentItem(
                        document.id,
                        document.name,
                        document.url,
                        document.description,
                        documentType
                    )
                }
            }
            .nullIfEmptyCollection()
            ?.let {
                DocumentsSectionWrapper(DocumentsSection(it, it.size, false))
            }
    }

    /**
     * Shows at most the first 10 linked programs while still reporting the full count. For
     * example, 14 programs give 10 items, a total of 14 and a more-items flag of true.
     */
    private fun buildLinkedPlannings(data: ProgramQuery.Data): ProgramsSectionWrapper? {
        data.program
            .linkedPlannings
            .mapTo(mutableListOf()) {
                Program.from(it.fragments.programBasicInfo)
            }
            .nullIfEmptyCollection()
            ?.let { plannings ->

                val displayedPlannings = if (plannings.size > 10) plannings.subList(0, 10) else plannings

                // Programs are grouped by type, and an empty type counts as no type. Each typed
                // group is preceded by its type as a header.
                val items = mutableListOf<ProgramItem>()
                displayedPlannings
                    .groupBy { (it as? Program)?.type.nullIfEmpty() }
                    .apply {
                        // With more than one group, a group without a type gets the localized
                        // "others" header so it isn't mistaken for the group above it. A single
                        // untyped group stays headerless.
                        val hasWithAndWithoutType = this.size > 1
                        forEach { (type, groupItems) ->
                            type?.let {
                                items.add(ProgramHeader(it))
                            } ?: run {
                                if (hasWithAndWithoutType) {
                                    items.add(ProgramHeader(context.getString(R.string.common_others)))
                                }
                            }
                            items.addAll(groupItems)
                        }
                    }
                // This returns from buildLinkedPlannings itself from inside let.
                return ProgramsSectionWrapper(
                    ProgramCard(
                        null,
                        items,
                        plannings.size,
                        plannings.size > 10,
                        null
                    )
                )
            }
        // Reached only when there are no linked programs.
        return null
    }

    /**
     * Unlike linked programs, all similar programs are shown under a title resource, and the
     * more-items flag is always false.
     */
    private fun buildSimilarPlannings(data: ProgramQuery.Data): ProgramsSectionWrapper? {
        data.program
            .similarPlannings
            .mapTo(mutableListOf()) {
                Program.from(it.fragments.programBasicInfo)
            }
            .nullIfEmptyCollection()
            ?.let { plannings ->
                return ProgramsSectionWrapper(
                    ProgramCard(
                        R.string.similar_recommendations_title,
                        plannings,
                        plannings.size,
                        false,
                        null
                    )
                )
            }
        // Reached only when there are no similar programs.
        return null
    }

    /**
     * Null exhibitors are dropped. At most 10 are shown, while the full count is reported, so 15
     * exhibitors give 10 items and a total of 15.
     */
    private fun buildExhibitors(data: ProgramQuery.Data): ExhibitorsSectionWrapper? {
        data.program
            .exhibitorList
            .filterNotNull()
            .mapTo(mutableListOf()) {
                BasicExhibitorInfoAdapterItem.create(it.fragments.basicExhibitorInfo)
            }
            .nullIfEmptyCollection()
            ?.let { exhibitors ->
                return ExhibitorsSectionWrapper(
                    ExhibitorsSection(
                        null,
                        exhibitors.take(10),
                        exhibitors.size
                    )
                )
            }
        // Reached only when no non-null exhibitors remain.
        return null
    }

    /**
     * Turns content views that carry a redirect event view and an event view fragment into link
     * items. Other views are ignored, and the result is null when no link remains.
     */
    private fun buildRedirectViews(data: ProgramDetailsData): RedirectViewsSectionWrapper? {
        val items = mutableListOf<LinkItem>()
        data.programData
            .program
            .contents
            .views
            .forEach {
                // The view's color falls back to the primary coloring when missing or unusable,
                // and the result is passed through adjustColor.
                it.fragments.redirectEventView?.fragments?.eventView?.let { view ->
                    val eventViewColor = coloringManager.adjustColor(
                        view.color?.toColorOrDefault(coloringManager.currentColoring.primaryColor)
                            ?: coloringManager.currentColoring.primaryColor
                    )
                    // The icon URL may be null and is passed on unchanged; a null name becomes an
                    // empty title.
                    val eventViewIcon = view.iconUrl
                    val eventViewTitle = view.name.orEmpty()
                    // A link opens in a new tab only when the open-as value is exactly NEW_TAB;
                    // any other or null value gives false.
                    val openAsNewTab =
                        it.fragments.redirectEventView?.redirectUrlOpenAs == Core_RedirectUrlOpenAsEnum.NEW_TAB
                    // The return@let in the argument list leaves the let before add runs, so a
                    // view without a redirect URL is skipped.
                    items.add(
                        LinkItem(
                            view.id,
                            eventViewTitle,
                            eventViewColor,
                            eventViewIcon,
                            it.fragments.redirectEventView?.redirectUrl ?: return@let,
                            openAsNewTab
                        )
                    )
                }
            }

        return if (items.isEmpty()) {
            null
        } else {
            RedirectViewsSectionWrapper(items)
        }
    }

    /**
     * Builds the rating section, which appears only once the program has started and the user
     * either bookmarked it or already rated it.
     */
    private fun buildEvaluation(
        data: ProgramQuery.Data,
        optimisticBookmarkedValue: Boolean?
    ): RatingSection? {
        // Evaluation is offered only once the current time passes the program start, as decided by isAfter.

        if (dateProvider.zone.isAfter(data.program.beginsAt.parseDateTime()).not()) return null

        // The optimistic value takes precedence here too, so a pending bookmark makes the section
        // appear before the backend confirms it.
        val isBookmarked = optimisticBookmarkedValue ?: data.program.isBookmarked
        val rating = data.program.evaluation?.grade
        val comment = data.program.evaluation?.comment
        // A started program that isn't bookmarked and has no grade yields null. An existing grade
        // shows the section even when unbookmarked, with the grade converted to Float and the
        // comment passed along.
        return if (isBookmarked || rating != null) {
            RatingSection(rating?.toFloat(), comment)
        } else {
            null
        }
    }
}
