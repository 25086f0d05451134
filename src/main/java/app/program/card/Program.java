/*
 * Holds one scheduled session as an immutable value and builds it from a ProgramBasicInfo query
 * result. Companion.from turns the query result into display-ready parts: category tags, place,
 * type and speaker info rows, exhibitor items, a seat limit, an attendee count and a stream flag.
 * It then calls the main constructor. The seat fields feed getSeatsLeft and hasSeatsLeft, and
 * getDistinctBy exposes the id to the ProgramItem base. copy and copy$default make modified
 * instances, and equals and hashCode cover every constructor field, so a change to any field makes
 * two instances unequal.
 */
package app.program.card;

import com.dravono.apps.android.coreapi.fragment.PageInfo;
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;
import com.dravono.apps.core.ui.adapter.tags.TextTag;
import com.dravono.apps.core.ui.base.Identifiable;
import com.dravono.apps.core.ui.utils.ViewUtils;
import app.cache.StringExtensionsKt;
import shared.common.util.date.parser.DateParser;
import app.main.InfoType;
import app.program.info.InfoItem;
import app.program.info.InfoItemText;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

public final class Program extends ProgramItem implements Identifiable, Serializable {
    /**
     * Single shared instance through which from is reached; the static from further down forwards
     * to it.
     */
    public static final Companion Companion = new Companion(null);
    private final String id;
    private final String eventId;
    private final String title;
    private final ZonedDateTime beginsAt;
    private final ZonedDateTime endsAt;
    private final boolean isBookmarked;
    private final List<TextTag> tags;
    private final List<InfoItem> infoItems;
    private final List<ExhibitorItem> exhibitors;
    private final int attendeesLimit;
    private final int attendeesCount;
    private final String description;
    private final boolean allowBookmarkChange;
    private final String type;
    private final String bannerUrl;
    private final boolean hasStream;
    /**
     * Copy of id taken at construction and returned by getDistinctBy; it is not part of equals,
     * hashCode or toString.
     */
    private final String distinctBy;

    /**
     * Each set bit in mask keeps the current field instead of the argument: 1 id, 2 eventId, 4
     * title, 8 beginsAt, up to 32768 hasStream, doubling per parameter in order. Example: mask 32
     * keeps isBookmarked and takes every other value from the arguments. The chosen values then go
     * through copy and its null checks.
     */
    public static Program copy$default(Program program, String id, String eventId, String title, ZonedDateTime beginsAt, ZonedDateTime endsAt, boolean isBookmarked, List tags, List infoItems, List exhibitors, int attendeesLimit, int attendeesCount, String description, boolean allowBookmarkChange, String type, String bannerUrl, boolean hasStream, int mask, Object marker) {
        return program.copy((mask & 1) != 0 ? program.getId() : id, (mask & 2) != 0 ? program.eventId : eventId, (mask & 4) != 0 ? program.title : title, (mask & 8) != 0 ? program.beginsAt : beginsAt, (mask & 16) != 0 ? program.endsAt : endsAt, (mask & 32) != 0 ? program.isBookmarked : isBookmarked, (mask & 64) != 0 ? program.tags : tags, (mask & 128) != 0 ? program.infoItems : infoItems, (mask & 256) != 0 ? program.exhibitors : exhibitors, (mask & 512) != 0 ? program.attendeesLimit : attendeesLimit, (mask & 1024) != 0 ? program.attendeesCount : attendeesCount, (mask & 2048) != 0 ? program.description : description, (mask & 4096) != 0 ? program.allowBookmarkChange : allowBookmarkChange, (mask & 8192) != 0 ? program.type : type, (mask & 16384) != 0 ? program.bannerUrl : bannerUrl, (mask & 32768) != 0 ? program.hasStream : hasStream);
    }

    public final ZonedDateTime getBeginsAt() {
        return this.beginsAt;
    }

    public final ZonedDateTime getEndsAt() {
        return this.endsAt;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final List<ExhibitorItem> getExhibitors() {
        return this.exhibitors;
    }

    public final boolean getHasStream() {
        return this.hasStream;
    }

    public final List<InfoItem> getInfoItems() {
        return this.infoItems;
    }

    /**
     * Needs bookmark changes allowed, and then either a positive seat count or a negative limit,
     * meaning unlimited. Example: limit 30 and count 28 give 2 seats, so true. Limit -1 gives
     * seats -1 but a negative limit, so true. Limit 0 gives seats -1 and no negative limit, so
     * false.
     */
    public final boolean hasSeatsLeft() {
        return this.allowBookmarkChange && (getSeatsLeft() > 0 || this.attendeesLimit < 0);
    }

    /** Remaining seats, or -1 when there is no attendee limit. */
    public final int getSeatsLeft() {
        // Only a positive limit counts as a cap, so a limit of 0 also returns -1. Example: limit
        // 30 and count 28 return 2. A count above the limit returns a negative number, such as 30
        // - 32 = -2.
        int attendeesLimit = this.attendeesLimit;
        if (attendeesLimit > 0) {
            return attendeesLimit - this.attendeesCount;
        }
        return -1;
    }

    public final List<TextTag> getTags() {
        return this.tags;
    }

    public final boolean isBookmarked() {
        return this.isBookmarked;
    }

    /**
     * Only id, title, beginsAt, endsAt and exhibitors are null-checked, and a null there throws at
     * once; the other references may be null. The lists are kept as the same references passed in,
     * so later changes to them show through this instance.
     */
    public Program(String id, String eventId, String title, ZonedDateTime beginsAt, ZonedDateTime endsAt, boolean isBookmarked, List<TextTag> tags, List<? extends InfoItem> infoItems, List<ExhibitorItem> exhibitors, int attendeesLimit, int attendeesCount, String description, boolean allowBookmarkChange, String type, String bannerUrl, boolean hasStream) {
        super(null);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(beginsAt, "beginsAt");
        Intrinsics.checkNotNullParameter(endsAt, "endsAt");
        Intrinsics.checkNotNullParameter(exhibitors, "exhibitors");
        this.id = id;
        this.eventId = eventId;
        this.title = title;
        this.beginsAt = beginsAt;
        this.endsAt = endsAt;
        this.isBookmarked = isBookmarked;
        this.tags = tags;
        // Unchecked widening from List<? extends InfoItem>; reading stays type-correct, but the
        // field's type would allow adding any InfoItem.
        this.infoItems = (List<InfoItem>) infoItems;
        this.exhibitors = exhibitors;
        this.attendeesLimit = attendeesLimit;
        this.attendeesCount = attendeesCount;
        this.description = description;
        this.allowBookmarkChange = allowBookmarkChange;
        this.type = type;
        this.bannerUrl = bannerUrl;
        this.hasStream = hasStream;
        // The class is final, so getId reads the id field assigned above; this line must stay
        // after that assignment.
        this.distinctBy = getId();
    }

    /**
     * Bits 8192, 16384 and 32768 of mask replace type and bannerUrl with null and hasStream with
     * false; all other arguments pass through unchanged.
     */
    public Program(String id, String eventId, String title, ZonedDateTime beginsAt, ZonedDateTime endsAt, boolean isBookmarked, List tags, List infoItems, List exhibitors, int attendeesLimit, int attendeesCount, String description, boolean allowBookmarkChange, String type, String bannerUrl, boolean hasStream, int mask, DefaultConstructorMarker marker) {
        this(id, eventId, title, beginsAt, endsAt, isBookmarked, tags, infoItems, exhibitors, attendeesLimit, attendeesCount, description, allowBookmarkChange, (mask & 8192) != 0 ? null : type, (mask & 16384) != 0 ? null : bannerUrl, (mask & 32768) != 0 ? false : hasStream);
    }

    @Override
    public String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    @Override // app.program.card.ProgramItem
    public String getDistinctBy() {
        return this.distinctBy;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Program)) {
            return false;
        }
        Program program = (Program) obj;
        // Compares all sixteen constructor fields with null-safe areEqual; the lists compare
        // element by element.
        return Intrinsics.areEqual(getId(), program.getId()) && Intrinsics.areEqual(this.eventId, program.eventId) && Intrinsics.areEqual(this.title, program.title) && Intrinsics.areEqual(this.beginsAt, program.beginsAt) && Intrinsics.areEqual(this.endsAt, program.endsAt) && this.isBookmarked == program.isBookmarked && Intrinsics.areEqual(this.tags, program.tags) && Intrinsics.areEqual(this.infoItems, program.infoItems) && Intrinsics.areEqual(this.exhibitors, program.exhibitors) && this.attendeesLimit == program.attendeesLimit && this.attendeesCount == program.attendeesCount && Intrinsics.areEqual(this.description, program.description) && this.allowBookmarkChange == program.allowBookmarkChange && Intrinsics.areEqual(this.type, program.type) && Intrinsics.areEqual(this.bannerUrl, program.bannerUrl) && this.hasStream == program.hasStream;
    }

    @Override
    public int hashCode() {
        String id = getId();
        // A 31-multiplier fold over the same sixteen fields as equals, in the same order. Null
        // references add 0 and booleans add 1 or 0, so equal instances always hash alike.
        int result = (id != null ? id.hashCode() : 0) * 31;
        result = (result + (this.eventId != null ? this.eventId.hashCode() : 0)) * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        result = (result + (this.beginsAt != null ? this.beginsAt.hashCode() : 0)) * 31;
        result = (result + (this.endsAt != null ? this.endsAt.hashCode() : 0)) * 31;
        result = (result + (this.isBookmarked ? 1 : 0)) * 31;
        result = (result + (this.tags != null ? this.tags.hashCode() : 0)) * 31;
        result = (result + (this.infoItems != null ? this.infoItems.hashCode() : 0)) * 31;
        result = (((((result + (this.exhibitors != null ? this.exhibitors.hashCode() : 0)) * 31) + this.attendeesLimit) * 31) + this.attendeesCount) * 31;
        result = (result + (this.description != null ? this.description.hashCode() : 0)) * 31;
        result = (result + (this.allowBookmarkChange ? 1 : 0)) * 31;
        result = (result + (this.type != null ? this.type.hashCode() : 0)) * 31;
        result = (result + (this.bannerUrl != null ? this.bannerUrl.hashCode() : 0)) * 31;
        return result + (this.hasStream ? 1 : 0);
    }

    /**
     * Repeats the constructor's null checks, so copy$default cannot bypass them after its mask has
     * picked each value.
     */
    public final Program copy(String id, String eventId, String title, ZonedDateTime beginsAt, ZonedDateTime endsAt, boolean isBookmarked, List<TextTag> tags, List<? extends InfoItem> infoItems, List<ExhibitorItem> exhibitors, int attendeesLimit, int attendeesCount, String description, boolean allowBookmarkChange, String type, String bannerUrl, boolean hasStream) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(beginsAt, "beginsAt");
        Intrinsics.checkNotNullParameter(endsAt, "endsAt");
        Intrinsics.checkNotNullParameter(exhibitors, "exhibitors");
        return new Program(id, eventId, title, beginsAt, endsAt, isBookmarked, tags, infoItems, exhibitors, attendeesLimit, attendeesCount, description, allowBookmarkChange, type, bannerUrl, hasStream);
    }

    @Override
    public String toString() {
        return "Program(id=" + getId() + ", eventId=" + this.eventId + ", title=" + this.title + ", beginsAt=" + this.beginsAt + ", endsAt=" + this.endsAt + ", isBookmarked=" + this.isBookmarked + ", tags=" + this.tags + ", infoItems=" + this.infoItems + ", exhibitors=" + this.exhibitors + ", attendeesLimit=" + this.attendeesLimit + ", attendeesCount=" + this.attendeesCount + ", description=" + this.description + ", allowBookmarkChange=" + this.allowBookmarkChange + ", type=" + this.type + ", bannerUrl=" + this.bannerUrl + ", hasStream=" + this.hasStream + ")";
    }

    /**
     * Whether the user may register for (bookmark) the session.
     */
    public final boolean isAttendable() {
        return this.allowBookmarkChange;
    }

    /**
     * Same value as isAttendable; hasSeatsLeft also requires it.
     */
    public final boolean getAllowBookmarkChange() {
        return this.allowBookmarkChange;
    }

    public final int getAttendeesCount() {
        return this.attendeesCount;
    }

    public final int getAttendeesLimit() {
        return this.attendeesLimit;
    }

    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    /**
     * Companion.from for Kotlin callers (which cannot reach the Companion field of a Java class).
     */
    public static Program from(ProgramBasicInfo info) {
        return Companion.from(info);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes a marker only to reach the private constructor; the outer class passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the parts in a fixed order: tags, info rows, exhibitors, seat limit, attendee
         * count, and then the constructor call. Missing optional parts become empty lists, null,
         * -1 or 0.
         */
        public final Program from(ProgramBasicInfo info) {
            Intrinsics.checkNotNullParameter(info, "info");
            List<ProgramBasicInfo.Category> categories = info.getCategories();
            // Sized to the category count, or 10 when that size is unknown. Each category becomes
            // a tag whose color is parsed only when present; otherwise the tag gets a null color.
            ArrayList<TextTag> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
            Iterator<ProgramBasicInfo.Category> it = categories.iterator();
            while (it.hasNext()) {
                ProgramBasicInfo.Category category = it.next();
                String color = category.getColor();
                tags.add(new TextTag(category.getValue(), color != null ? ViewUtils.parseColor$default(color, 0, 1, null) : null, false));
            }
            // Rows are appended in a fixed order, place, then type, then speakers, and each is
            // added only when its source value is present.
            List infoItems = new ArrayList();
            String placeName = info.getPlaceName();
            if (placeName != null) {
                infoItems.add(new InfoItemText(InfoType.PLACE, placeName, null, null, null, 28, null));
            }
            String type = info.getType();
            if (type != null) {
                infoItems.add(new InfoItemText(InfoType.TYPE, type, null, null, null, 28, null));
            }
            List<ProgramBasicInfo.SpeakerList> speakerList = info.getSpeakerList();
            if (speakerList != null) {
                // Null speaker entries, and entries without a person part, are skipped before
                // formatting.
                ArrayList<ProgramBasicInfo.AsCore_PublicPersonInterface> speakers = new ArrayList<>();
                for (ProgramBasicInfo.SpeakerList speaker : speakerList) {
                    ProgramBasicInfo.AsCore_PublicPersonInterface asCore_PublicPersonInterface = null;
                    if (speaker != null) {
                        asCore_PublicPersonInterface = speaker.getAsCore_PublicPersonInterface();
                    }
                    if (asCore_PublicPersonInterface != null) {
                        speakers.add(asCore_PublicPersonInterface);
                    }
                }
                // Joins with a newline separator, no prefix or suffix, and limit -1, which means
                // no truncation. Each person is formatted by SpeakerFormatter. Example: two
                // speakers give their two lines separated by one newline.
                String speakerNames = CollectionsKt.joinToString(speakers, "\n", "", "", -1, "...", SpeakerFormatter.INSTANCE);
                if (speakerNames != null) {
                    String speakersText = StringExtensionsKt.nullIfBlank(speakerNames);
                    if (speakersText != null) {
                        infoItems.add(new InfoItemText(InfoType.SPEAKERS, speakersText, null, null, null, 28, null));
                    }
                }
            }
            // Null entries are dropped first. Each remaining exhibitor keeps its id, its event's
            // id, its name and its logo URL, and the other ExhibitorItem fields are null or false.
            Iterable<ProgramBasicInfo.ExhibitorList> exhibitorList = CollectionsKt.filterNotNull(info.getExhibitorList());
            ArrayList<ExhibitorItem> exhibitors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(exhibitorList, 10));
            for (ProgramBasicInfo.ExhibitorList exhibitor : exhibitorList) {
                exhibitors.add(new ExhibitorItem(exhibitor.get_id(), exhibitor.getEvent().getId(), exhibitor.getName(), null, null, null, exhibitor.getLogoUrl(), false, null));
            }
            Integer maxSeats = info.getConfiguration().getMaxSeats();
            // A missing seat maximum becomes -1, which hasSeatsLeft treats as unlimited. Example:
            // maxSeats 40 gives limit 40; null gives -1.
            int attendeesLimit = maxSeats != null ? maxSeats.intValue() : -1;
            ProgramBasicInfo.Attendees attendees = info.getAttendees();
            // The attendee count is the total edge count of the attendees page info. If any level
            // of that chain is missing, the count stays 0.
            int totalEdges = 0;
            if (attendees != null) {
                ProgramBasicInfo.PageInfo pageInfo = attendees.getPageInfo();
                if (pageInfo != null) {
                    ProgramBasicInfo.PageInfo.Fragments fragments = pageInfo.getFragments();
                    if (fragments != null) {
                        PageInfo pageInfoFragment = fragments.getPageInfo();
                        if (pageInfoFragment != null) {
                            totalEdges = pageInfoFragment.getTotalEdges();
                        }
                    }
                }
            }
            // Becomes allowBookmarkChange, which gates both isAttendable and hasSeatsLeft.
            boolean canBookmark = info.getCanBookmark();
            Collection<?> streams = info.getStreams();
            ProgramBasicInfo.Event1 event;
            ProgramBasicInfo.GroupBy groupBy;
            // type comes from the group-by name, not from info.getType, which only feeds the TYPE
            // info row. eventId is null when there is no event, and hasStream is true only for a
            // non-null, non-empty streams collection.
            return new Program(info.getId(), (event = info.getEvent()) != null ? event.getId() : null, info.getTitle(), DateParser.parse(info.getBeginsAt()), DateParser.parse(info.getEndsAt()), info.isBookmarked(), tags, StringExtensionsKt.nullIfEmptyCollection(infoItems), exhibitors, attendeesLimit, totalEdges, info.getHtmlDescription(), canBookmark, (groupBy = info.getGroupBy()) != null ? groupBy.getName() : null, info.getBannerUrl(), !(streams == null || streams.isEmpty()));
        }
    }
}
