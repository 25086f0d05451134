/*
 * Turns an exhibitor query response into the ordered rows of an exhibitor details screen.
 * buildSections takes the ExhibitorData fragment and calls one private builder per section. Each
 * builder returns null, or an empty array, when it has nothing to show, and listOfNotNull then
 * joins the results in a fixed display order. Pending meetings and open meeting slots exclude each
 * other: slots are offered through getOpenMeetings and buildMeetingSection only when no pending
 * meeting exists, and the same slots also feed the info header. The injected session, event cache
 * and preferences are read only to decide whether talking is allowed and which base URL the Vimeo
 * player gets.
 */
package com.dravono.apps.android.ui.exhibitor.details

import android.content.Context
import shared.common.util.date.parser.DateParser.parse as parseDateTime
import base.ui.section.field.FieldGroupCard
import base.ui.section.field.FieldItem
import base.ui.section.info.InfoItemText
import base.ui.section.people.PeopleCard
import base.ui.section.product.ProductCategoryCard
import com.dravono.apps.core.ui.adapter.product.recycler.Product as ProductItem
import app.program.card.ProgramCard
import app.program.card.Program
import base.ui.section.social.SocialLink
import base.ui.section.social.SocialNetworkType
import app.common.android.base.utils.nullIfBlank
import app.common.android.base.utils.nullIfEmpty
import app.common.android.base.utils.nullIfEmptyCollection
import com.dravono.apps.android.coreapi.ExhibitorQuery
import com.dravono.apps.android.coreapi.fragment.ExhibitorData
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.exhibitor.details.model.CategorySection
import com.dravono.apps.android.ui.exhibitor.details.model.ContactSection
import com.dravono.apps.android.ui.exhibitor.details.model.DescriptionSection
import com.dravono.apps.android.ui.exhibitor.details.model.DocumentSection
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorAdvertisement
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorAdvertisementSection
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorPictureSection
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorSectionItem
import com.dravono.apps.android.ui.exhibitor.details.model.FieldSection
import com.dravono.apps.android.ui.exhibitor.details.model.InfoSection
import com.dravono.apps.android.ui.exhibitor.details.model.LinkedExhibitorSection
import com.dravono.apps.android.ui.exhibitor.details.model.MeetingItem
import com.dravono.apps.android.ui.exhibitor.details.model.MeetingSection
import com.dravono.apps.android.ui.exhibitor.details.model.MembersSection
import com.dravono.apps.android.ui.exhibitor.details.model.ProgramSection
import com.dravono.apps.android.ui.exhibitor.details.model.SocialNetworkSection
import com.dravono.apps.android.ui.exhibitor.linked.LinkedExhibitorsSection
import com.dravono.apps.android.ui.meet.MeetingSlots
import com.dravono.apps.android.ui.meet.Place
import com.dravono.apps.android.ui.meet.Slot
import com.dravono.apps.core.data.EventsMemoryCache
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.db.room.model.event.Event
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.exhibitor.group
import com.dravono.apps.core.ui.adapter.exhibitor.SectionHeaderItem
import com.dravono.apps.core.ui.adapter.vh.VideoStream
import com.dravono.apps.core.ui.adapter.vh.document.DocumentItem
import com.dravono.apps.core.ui.adapter.vh.document.DocumentType
import com.dravono.apps.core.ui.adapter.vh.document.DocumentsCard
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeeting as ExhibitorMeetingViewData
import com.dravono.apps.core.ui.model.PlayerType
import com.dravono.apps.core.ui.utils.IntentHelper
import com.dravono.apps.core.ui.utils.date.DateFormatters as DateFormatterFactory
import com.dravono.apps.core.ui.utils.toFormattedAddress
import com.dravono.apps.core.ui.utils.toPersonItem
import com.dravono.apps.data.SessionManager

/**
 * Keeps no mutable state beyond its four collaborators, so each call depends only on the response
 * passed in and the current state of those collaborators.
 */
class ExhibitorDetailsMapper(
    private val context: Context,
    private val sessionManager: SessionManager,
    private val eventsMemoryCache: EventsMemoryCache,
    private val preferencesManager: PreferencesManager
) {

    /**
     * Follows the same null-safe path that buildSections uses, so a response without an exhibitor
     * fragment gives null here and an empty list there.
     */
    fun getExhibitorName(data: ExhibitorQuery.Data): String? {
        return data.exhibitor?.fragments?.exhibitorData?.name
    }

    fun buildSections(data: ExhibitorQuery.Data): List<ExhibitorSectionItem> {
        // With no exhibitor fragment the screen gets no rows at all, not a partial set of
        // sections.
        val exhibitorData = data.exhibitor?.fragments?.exhibitorData ?: return emptyList()

        // Keeps only the venue ids of views that are Mapwize map views, in their original order,
        // and the info section uses only the first. For views [other, mapA, mapB] the header gets
        // mapA's venue id.
        val exhibitorMapViews =
            exhibitorData.event.contents.views.map { it.asCore_EventMapwizeView?.venueId }
                .filterNotNull()

        val embeddedVideo = exhibitorData.banner?.embeddedVideo

        // An iframe video wins over a YouTube one, which wins over a Vimeo one
        val embeddedVideoType = embeddedVideo?.asCore_IframeEmbeddedVideo
            ?.let { PlayerType.IFRAME.key }
            ?: embeddedVideo?.asCore_YoutubeEmbeddedVideo
                ?.let { PlayerType.YOUTUBE.key }
            ?: embeddedVideo?.asCore_VimeoEmbeddedVideo
                ?.let { PlayerType.VIMEO.key }

        // The source is read only from the iframe variant, so when embeddedVideoSrc is null no
        // video stream is built below, whatever the video type.
        val embeddedVideoSrc = embeddedVideo?.asCore_IframeEmbeddedVideo?.iframeSource

        // Build section for field grouping
        val fieldSections = buildFieldSections(exhibitorData, context)

        // Build description section
        val descriptionSection = buildDescriptionSection(exhibitorData, context)

        //Build social network
        val socialNetworkSection = buildSocialNetworkSection(exhibitorData)

        //Build contact section
        val contactSection = buildContactSection(exhibitorData, context)

        //Build documents section
        val documentSection = buildDocumentSection(exhibitorData)

        //Build product categories section
        val categorySections = buildCategorySections(data)

        //Build members section
        val exhibitorMembers = data.exhibitorMembers
        // The check uses the loaded nodes, while totalCount is passed to the card on its own, so
        // the card can report more members than it lists.
        val memberSection = if (exhibitorMembers.nodes.isEmpty()) {
            null
        } else {
            MembersSection(
                PeopleCard(
                    R.string.exhibitor_detail_section_members,
                    exhibitorMembers.nodes.map { it.fragments.basicEventPersonInfo.toPersonItem() },
                    exhibitorMembers.totalCount
                )
            )
        }

        // Each pending meeting becomes its own row, spread after the meeting section in the final
        // list.
        val meetingItems = buildMeetingItems(data)

        // Open meeting slots are only offered when there are no pending meetings
        val meetingSection = if (meetingItems.isEmpty()) {
            buildMeetingSection(data)
        } else {
            null
        }
        // Build program section
        val programSection = buildProgramSection(data)

        val linkedExhibitorSection = buildLinkedExhibitorSection(exhibitorData, context)

        // The header receives the open slots only when there is no pending meeting, otherwise an
        // empty list. A null meetingSection gives null here, which becomes an empty list when
        // InfoSection is built.
        val openMeetings = if (meetingItems.isEmpty()) {
            meetingSection?.homescreenUseCaseData?.slots
        } else {
            emptyList()
        }

        // A stream is built only when both the player key and the iframe source are present. An
        // iframe video with source s gives a VideoStream that uses s as both of its URL arguments
        // and gets the IFRAME default base URL.
        val videoStream = embeddedVideoType?.let { videoType ->
            embeddedVideoSrc?.let { mediaUrl ->
                val playerType = PlayerType.from(videoType)!!
                val playerBaseUrl = when (playerType) {
                    // Vimeo uses the web domain from the app config when that config and domain
                    // are present, and falls back to the player's default base URL otherwise.
                    PlayerType.VIMEO -> preferencesManager.appConfig?.appWebDomain
                        ?: PlayerType.VIMEO.defaultBaseUrl

                    PlayerType.YOUTUBE -> PlayerType.YOUTUBE.defaultBaseUrl
                    else -> PlayerType.IFRAME.defaultBaseUrl
                }
                VideoStream(mediaUrl, mediaUrl, null, null, false, playerType, playerBaseUrl)
            }
        }

        // Looks the event up in the in-memory cache by its id; a missing id or a cache miss leaves
        // event null.
        val event = data.exhibitor?.fragments?.exhibitorData?.event?.fragments?.eventBasicInfo
            ?.id?.let { eventsMemoryCache.getEvent(it) }
        // Talking is allowed when the exhibitor allows it, the session is in guest mode, the event
        // is not cached, or the user is not attending. Example: canTalkTo false, not a guest, and
        // a cached event with isAttending true gives false.
        val canTalk = exhibitorData.canTalkTo || sessionManager.isInGuestMode() || event == null ||
            !event.isAttending

        // A null isBookmarked is shown as not bookmarked, and a missing map view passes a null
        // venue id.
        val infoSection = InfoSection(
            exhibitorData.name,
            exhibitorData.logoUrl,
            exhibitorData.type,
            exhibitorData.booth,
            exhibitorData.isBookmarked ?: false,
            exhibitorMapViews.firstOrNull(),
            exhibitorData.banner?.imageUrl,
            openMeetings ?: emptyList(),
            canTalk,
            videoStream
        )

        // Built last, and placed last in the list, after the program section.
        val advertisement = buildAdvertisement(data)

        // The argument order is the display order. Null sections are dropped, and each spread
        // array adds zero or more rows at its position.
        return listOfNotNull<ExhibitorSectionItem>(
            infoSection,
            meetingSection,
            *meetingItems,
            descriptionSection,
            *fieldSections,
            socialNetworkSection,
            contactSection,
            documentSection,
            *categorySections,
            memberSection,
            linkedExhibitorSection,
            programSection,
            advertisement
        )
    }

    /**
     * Slots without any place are dropped first. If the exhibitor fragment is missing, every slot
     * maps to null and the result is empty. Each remaining slot carries the exhibitor's event, its
     * parsed start and end, and its places, where a null remainingPlaces counts as 0.
     */
    fun getOpenMeetings(data: ExhibitorQuery.Data): List<Slot> {
        return data.openMeetings
            .orEmpty()
            .filter { openMeeting -> openMeeting.fragments.exhibitorMeeting.places.isNotEmpty() }
            .mapNotNull { openMeeting ->
                openMeeting.fragments.exhibitorMeeting.let { meetingSlot ->
                    data.exhibitor?.fragments?.exhibitorData?.let { exhibitorData ->
                        val id = meetingSlot.id
                        val start = parseDateTime(meetingSlot.starts)
                        val end = parseDateTime(meetingSlot.ends)
                        val places = meetingSlot.places.map { place ->
                            val meetingPlace = place.fragments.meetingPlace
                            Place(
                                meetingPlace.id,
                                meetingPlace.name,
                                meetingPlace.group,
                                meetingPlace.remainingPlaces ?: 0
                            )
                        }
                        Slot(
                            Event.fromBasicInfo(exhibitorData.event.fragments.eventBasicInfo),
                            id,
                            start,
                            end,
                            places
                        )
                    }
                }
            }
    }

    /**
     * Meetings whose view data cannot be built (from returns null) are skipped. Each kept meeting
     * is copied with its exhibitor field cleared before it is wrapped.
     */
    private fun buildMeetingItems(data: ExhibitorQuery.Data): Array<MeetingItem> {
        return data.pendingMeetings
            .orEmpty()
            .mapNotNull { meeting ->
                ExhibitorMeetingViewData.from(meeting.fragments.exhibitorMeeting)
                    ?.copy(exhibitor = null)
                    ?.let { MeetingItem(it) }
            }
            .toTypedArray()
    }

    /**
     * Only the first advertisement is considered. The result stays null when it is neither a
     * product redirect nor a URL redirect.
     */
    private fun buildAdvertisement(data: ExhibitorQuery.Data): ExhibitorAdvertisement? {
        val advertisement = data.exhibitor?.fragments?.exhibitorData?.advertisements?.firstOrNull()
        var result: ExhibitorAdvertisement? = null
        advertisement?.asCore_AdvertisementExhibitorRedirectProduct?.let { productAdvertisement ->
            result = ExhibitorAdvertisement(
                ExhibitorAdvertisementSection(
                    productAdvertisement.id,
                    productAdvertisement.imageUrl,
                    ProductItem.from(
                        productAdvertisement.product.fragments.productBasicInfo
                    )
                )
            )
        }
        // A redirect URL advertisement replaces a product one
        advertisement?.asCore_AdvertisementExhibitorRedirectUrl?.let { urlAdvertisement ->
            result = ExhibitorAdvertisement(
                ExhibitorPictureSection(
                    urlAdvertisement.id,
                    urlAdvertisement.imageUrl,
                    urlAdvertisement.redirectUrl
                )
            )
        }
        return result
    }

    /**
     * Links missing a type or profile, or whose type SocialNetworkType.from does not resolve, are
     * dropped. If none remain, the section is null.
     */
    private fun buildSocialNetworkSection(exhibitorData: ExhibitorData): SocialNetworkSection? {
        val socialNetworkSection = exhibitorData.socialNetworks
            .mapNotNull { it.toSocialLink() }
            .nullIfEmptyCollection()
        return socialNetworkSection?.let { SocialNetworkSection(socialNetworkSection) }
    }

    /**
     * A link needs all three of a type, a profile and a resolved network type; any null along the
     * chain makes the whole result null.
     */
    private fun ExhibitorData.SocialNetwork.toSocialLink(): SocialLink? {
        return type?.let { networkType ->
            profile?.let { profileUrl ->
                SocialNetworkType.from(networkType, true)?.let { SocialLink(profileUrl, it) }
            }
        }
    }

    /**
     * A null program or null node list gives no section, and null nodes or nodes without
     * programBasicInfo are skipped. When pageInfo is missing, the card gets a total of 0 and no
     * next page.
     */
    private fun buildProgramSection(data: ExhibitorQuery.Data): ProgramSection? {
        return data.program?.let { program ->
            val programList = program.nodes?.mapNotNull {
                it?.fragments?.programBasicInfo
            }?.map {
                Program.from(it)
            } ?: emptyList()
            programList.takeIf { it.isNotEmpty() }?.let {
                val pageInfo = program.pageInfo?.fragments?.pageInfo
                ProgramSection(
                    ProgramCard(
                        R.string.common_program,
                        it,
                        pageInfo?.totalEdges ?: 0,
                        pageInfo?.hasNextPage ?: false,
                        null
                    )
                )
            }
        }
    }

    /**
     * Rows are added in a fixed order: phones, then website, then address. The section is null
     * only when all three produce nothing.
     */
    private fun buildContactSection(
        exhibitorData: ExhibitorData,
        context: Context
    ): ContactSection? {
        val items = mutableListOf<InfoItemText>()

        // Phones without a formatted number are skipped; every other phone gets a row with a call
        // intent built from that same text.
        exhibitorData.phoneNumbers.forEach { phone ->
            phone.formattedNumber?.let {
                items.add(
                    InfoItemText(
                        R.drawable.ic_landline_small,
                        it,
                        intent = IntentHelper.createCallIntent(it)
                    )
                )
            }
        }

        // A blank website URL is skipped, and the website row is given no intent.
        exhibitorData.websiteUrl?.nullIfBlank()?.let {
            items.add(
                InfoItemText(
                    R.drawable.ic_website_small,
                    it
                )
            )
        }

        // The address is formatted once, and that text is used both for display and for the maps
        // intent.
        exhibitorData.address?.let { address ->
            address.fragments?.address?.let { addressInfo ->
                val addressText = addressInfo.toFormattedAddress()
                items.add(
                    InfoItemText(
                        R.drawable.ic_location_small,
                        addressText,
                        intent = IntentHelper.createMapsIntent(address = addressText)
                    )
                )
            }
        }

        // A non-empty row list is paired with the localized contact title; an empty one yields
        // null.
        return items.nullIfEmptyCollection()?.let { nonEmptyItems ->
            ContactSection(context.getString(R.string.common_contact_details) to nonEmptyItems)
        }
    }

    /**
     * Every document becomes an item without truncation, so the count passed to the card equals
     * the number of items. No documents means no section.
     */
    private fun buildDocumentSection(exhibitorData: ExhibitorData): DocumentSection? {
        return exhibitorData.documents.map { document ->
            document.fragments.document.let { doc ->
                DocumentItem(
                    doc.id,
                    doc.name,
                    doc.url,
                    doc.description,
                    DocumentType.from(doc.type)
                )
            }
        }.nullIfEmptyCollection()?.let { DocumentSection(DocumentsCard(it, it.size, false)) }
    }


    /**
     * The section is null when there are no linked exhibitors. The total counts all of them, while
     * at most the first 10 are shown: 14 linked exhibitors give 10 rows and a total of 14.
     */
    private fun buildLinkedExhibitorSection(
        exhibitorData: ExhibitorData,
        context: Context
    ): LinkedExhibitorSection? {
        return exhibitorData.takeIf { it.linkedExhibitors.isNotEmpty() }?.let { ex ->
            val totalExhibitorCount = ex.linkedExhibitors.size
            val items = mutableListOf<Any>()

            val exhibitors = ex.linkedExhibitors
                .map { exhibitor ->
                    exhibitor.fragments.basicExhibitorInfo.let { basicExhibitorInfo ->
                        ExhibitorItem.from(
                            basicExhibitorInfo
                        )
                    }
                }
                .take(10)


            // groupBy keeps the order in which groups first appear, and nullIfEmpty gathers
            // exhibitors with an empty group under the null key. For groups A, none, A the output
            // is header A, two exhibitors, an "others" header, then one exhibitor.
            exhibitors
                .groupBy { it.group.nullIfEmpty() }
                .let { groupedExhibitor ->
                    val hasMultipleGroups = groupedExhibitor.size > 1
                    groupedExhibitor.forEach { (groupName, exhibitorList) ->
                        if (groupName != null) {
                            items.add(SectionHeaderItem(groupName))
                        } else if (hasMultipleGroups) {
                            items.add(
                                SectionHeaderItem(
                                    context.getString(R.string.common_others)
                                )
                            )
                        }
                        items.addAll(exhibitorList)
                    }
                }

            LinkedExhibitorSection(
                LinkedExhibitorsSection(
                    items,
                    totalExhibitorCount
                )
            )
        }
    }

    /**
     * Takes only the fields with no section name; buildFieldSections handles the named ones, so
     * each field lands in exactly one place. Fields that FieldItem.from cannot map are dropped.
     */
    private fun buildDescriptionSection(
        exhibitorData: ExhibitorData,
        context: Context
    ): DescriptionSection? {
        // The pattern gives the full weekday name, a two-digit day of the month and the full month
        // name.
        val dateFormatter = DateFormatterFactory.create(context, "EEEE dd MMMM")
        val fields = exhibitorData
            .fields
            .filter { it.fragments.fieldUnion.fragments.fieldInterface?.section?.name == null }
            .mapNotNull { field ->
                field.fragments.fieldUnion.let { fieldUnion ->
                    FieldItem.from(fieldUnion, dateFormatter)
                }
            }

        // The result of takeIfHasContent is returned, so this section may be null even though it
        // is always constructed first.
        return DescriptionSection(
            exhibitorData.htmlDescription.nullIfBlank(),
            fields
        ).takeIfHasContent()
    }

    /**
     * Produces one FieldSection per named section, in order of first appearance. The null-name
     * group is skipped here because those fields go to the description.
     */
    private fun buildFieldSections(
        exhibitorData: ExhibitorData,
        context: Context
    ): Array<FieldSection> {
        val fields = mutableListOf<FieldSection>()
        val fieldsBySection = exhibitorData.fields.groupBy {
            it.fragments.fieldUnion.fragments.fieldInterface?.section?.name
        }
        fieldsBySection.forEach { fieldSectionBy ->
            val section = fieldSectionBy.key?.let { sectionName ->
                val dateFormatter = DateFormatterFactory.create(context, "EEEE dd MMMM")

                // A named section whose fields all fail to map is dropped rather than shown empty.
                // A formatter is created for each named section.
                fieldSectionBy.value
                    .mapNotNull { field ->
                        FieldItem.from(field.fragments.fieldUnion, dateFormatter)
                    }
                    .takeIf { it.isNotEmpty() }
                    ?.let { subItems ->
                        FieldSection(FieldGroupCard(sectionName, subItems))
                    }
            }

            section?.let {
                fields.add(it)
            }
        }

        return fields.toTypedArray()
    }

    /**
     * Every category becomes a section, showing at most its first 10 products. The more flag
     * compares the server's productCount with the number shown: 25 products show 10 with the flag
     * true, and 4 products show 4 with the flag false.
     */
    private fun buildCategorySections(data: ExhibitorQuery.Data): Array<CategorySection> {
        return data.products.subcategories.categories.map { category ->
            val productCategory = category.category.fragments.productCategory
            val productItems = category.products
                .map {
                    ProductItem.from(it.fragments.productBasicInfo)
                }.take(10)
            CategorySection(
                ProductCategoryCard(
                    productCategory.id,
                    productCategory.name,
                    productItems,
                    category.productCount,
                    category.productCount > productItems.size
                )
            )
        }.toTypedArray()
    }

    /**
     * Reuses getOpenMeetings, so the section is null when no slot has a place or when the
     * exhibitor fragment is missing. Otherwise the slots are labelled with the exhibitor's name.
     */
    private fun buildMeetingSection(data: ExhibitorQuery.Data): MeetingSection? {
        return getOpenMeetings(data).nullIfEmptyCollection()?.let { slots ->
            data.exhibitor?.fragments?.exhibitorData?.let { exhibitor ->
                val homeScreenUseCaseData = MeetingSlots(exhibitor.name, slots)
                MeetingSection(homeScreenUseCaseData)
            }
        }
    }

}
