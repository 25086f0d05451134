package com.dravono.apps.android.ui.exhibitor.details.model

import android.os.Parcel
import android.os.Parcelable
import base.ui.section.field.FieldGroupCard
import base.ui.section.field.FieldItem
import base.ui.section.info.InfoItemText
import base.ui.section.people.PeopleCard
import base.ui.section.product.ProductCategoryCard
import base.ui.section.social.SocialLink
import app.program.card.ProgramCard
import com.dravono.apps.android.ui.exhibitor.linked.LinkedExhibitorsSection
import com.dravono.apps.android.ui.meet.MeetingSlots
import com.dravono.apps.android.ui.meet.Slot
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.adapter.vh.VideoStream
import com.dravono.apps.core.ui.adapter.vh.document.DocumentsCard
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeeting

/**
 * One section of the exhibitor page, in the order ExhibitorDetailsMapper builds them.
 */
interface ExhibitorSectionItem

/**
 * The page's header: name, logo, type, booth and bookmark; the carousel hands it on (parcelled
 * without the open slots and the video, which come with the page's data).
 */
data class InfoSection(
    val name: String?,
    val image: String?,
    val subtitle: String?,
    val description: String?,
    val isBookmarked: Boolean,
    val mapVenueId: String? = null,
    val bannerUrl: String? = null,
    val openSlots: List<Slot> = emptyList(),
    val canTalk: Boolean = false,
    val videoStream: VideoStream? = null
) : ExhibitorSectionItem, Parcelable {

    /**
     * No file descriptors are among the written fields, so there are no content flags.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields go out in the exact order createFromParcel reads them, with booleans as 1 or 0.
     * openSlots and videoStream are not written, so they come back as an empty list and null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        parcel.writeInt(if (isBookmarked) 1 else 0)
        parcel.writeString(mapVenueId)
        parcel.writeString(bannerUrl)
        parcel.writeInt(if (canTalk) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InfoSection> {
        /**
         * Reads by position in the write order. canTalk is passed by name because openSlots sits
         * before it in the constructor and keeps its default.
         */
        override fun createFromParcel(parcel: Parcel): InfoSection = InfoSection(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readInt() == 1, parcel.readString(), parcel.readString(), canTalk = parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<InfoSection?> = arrayOfNulls(size)
    }
}

/** The exhibitor the page shows: its id, event, name and sections. */
data class Exhibitor(
    val id: String,
    val eventId: String?,
    val name: String?,
    val sections: List<ExhibitorSectionItem>
) {
    /**
     * Same value as name, null included.
     */
    val title: String? get() = name
}

data class CategorySection(val category: ProductCategoryCard) : ExhibitorSectionItem

data class ContactSection(val contact: Pair<String, List<InfoItemText>>) : ExhibitorSectionItem

data class DescriptionSection(val description: String?, val customFields: List<FieldItem>) : ExhibitorSectionItem {
    /** This section, or null when it has neither a description nor fields. */
    fun takeIfHasContent(): DescriptionSection? = takeIf { description != null || customFields.isNotEmpty() }
}

data class DocumentSection(val documents: DocumentsCard) : ExhibitorSectionItem

data class FieldSection(val fields: FieldGroupCard) : ExhibitorSectionItem

data class MembersSection(val members: PeopleCard) : ExhibitorSectionItem

data class MeetingSection(val homescreenUseCaseData: MeetingSlots) : ExhibitorSectionItem

data class MeetingItem(val meeting: BookedMeeting) : ExhibitorSectionItem {
    val status: String? get() = meeting.status

    fun getId(): String = meeting.id
}

data class LinkedExhibitorSection(val linkedExhibitors: LinkedExhibitorsSection) : ExhibitorSectionItem

data class ProgramSection(val program: ProgramCard) : ExhibitorSectionItem

data class SocialNetworkSection(val links: List<SocialLink>) : ExhibitorSectionItem

/** Shown while the description is loading. */
object PlaceholderSection : ExhibitorSectionItem

/** The exhibitor's advertisement: a product one or a picture with a link. */
data class ExhibitorAdvertisement(val section: ExhibitorSection) : ExhibitorSectionItem {
    /**
     * Another name for section; both return the same instance.
     */
    val data: ExhibitorSection get() = section
}

/**
 * Sealed, so the product advertisement and the picture with a redirect link are its only kinds,
 * and a when over it needs no else branch.
 */
sealed class ExhibitorSection(val id: String, val imageUrl: String)

class ExhibitorAdvertisementSection(id: String, imageUrl: String, val product: Product) : ExhibitorSection(id, imageUrl)

class ExhibitorPictureSection(id: String, imageUrl: String, val redirectUrl: String) : ExhibitorSection(id, imageUrl)

/** A tapped advertisement: it opens a product or a link. */
sealed class AdItem(val id: String)

class ProductAd(id: String, val product: Product) : AdItem(id)

class LinkAd(id: String, val url: String) : AdItem(id)
