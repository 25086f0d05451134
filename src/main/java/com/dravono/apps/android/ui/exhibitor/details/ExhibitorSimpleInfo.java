/*
 * Carries an exhibitor id, its event id and an optional InfoSection as a Parcelable value, so the
 * three can travel between Android components. writeToParcel and the Parcel constructor must keep
 * the same field order: id, eventId, then info. Equality and hashing cover all three fields, and
 * getExhibitorId and getId return the same id.
 */
package com.dravono.apps.android.ui.exhibitor.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravono.apps.android.ui.exhibitor.details.model.InfoSection;

import kotlin.jvm.internal.Intrinsics;

public final class ExhibitorSimpleInfo implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<ExhibitorSimpleInfo> CREATOR = new Creator<ExhibitorSimpleInfo>() {
        @Override // android.os.Parcelable.Creator
        public ExhibitorSimpleInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            return new ExhibitorSimpleInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ExhibitorSimpleInfo[] newArray(int size) {
            return new ExhibitorSimpleInfo[size];
        }
    };

    private final String id;
    private final InfoSection info;
    private final String eventId;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * id and eventId must be non-null or the Kotlin intrinsic check throws; info may be null.
     */
    public ExhibitorSimpleInfo(String id, String eventId, InfoSection info) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        this.id = id;
        this.eventId = eventId;
        this.info = info;
    }

    public final String getExhibitorId() {
        return this.id;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final InfoSection getInfo() {
        return this.info;
    }

    public final String getId() {
        return this.id;
    }

    public ExhibitorSimpleInfo(Parcel parcel) {
        // Java evaluates arguments left to right, so the first string read becomes id and the
        // second eventId, matching the write order. A missing string throws instead of producing a
        // null id.
        this(readRequiredString(parcel), readRequiredString(parcel), (InfoSection) parcel.readParcelable(InfoSection.class.getClassLoader()));
    }

    // Reads a string that must be present in the parcel, failing like a `!!` assertion otherwise.
    private static String readRequiredString(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "source");
        String readString = parcel.readString();
        Intrinsics.checkNotNull(readString);
        Intrinsics.checkNotNullExpressionValue(readString, "source.readString()!!");
        return readString;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.id);
        parcel.writeString(this.eventId);
        // Flags 0 requests no special write behaviour for the nested InfoSection; a null info is
        // written and read back as null.
        parcel.writeParcelable(this.info, 0);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ExhibitorSimpleInfo) {
                ExhibitorSimpleInfo exhibitorSimpleInfo = (ExhibitorSimpleInfo) obj;
                if (Intrinsics.areEqual(this.id, exhibitorSimpleInfo.id) && Intrinsics.areEqual(this.eventId, exhibitorSimpleInfo.eventId) && Intrinsics.areEqual(this.info, exhibitorSimpleInfo.info)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String id = this.id;
        int infoHash = 0;
        // Combines the field hashes as (h(id) * 31 + h(eventId)) * 31 + h(info), with null
        // counting as 0; for id "a", eventId "b" and no info that is (97 * 31 + 98) * 31 = 96255.
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        String eventId = this.eventId;
        int hashCode2 = (hashCode + (eventId != null ? eventId.hashCode() : 0)) * 31;
        InfoSection infoSection = this.info;
        if (infoSection != null) {
            infoHash = infoSection.hashCode();
        }
        return hashCode2 + infoHash;
    }

    public String toString() {
        return "ExhibitorSimpleInfo(id=" + this.id + ", eventId=" + this.eventId + ", info=" + this.info + ")";
    }
}
