/*
 * Carries a type code, an id, a search query and a list of suggestion strings between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must handle the
 * fields in the same order: int, string, string, then the list. Reordering one side alone would
 * read values into the wrong fields.
 */
package com.dravono.apps.legacy.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerParam implements Parcelable {

    public int type;
    public String id;
    public String searchQuery;
    public List<String> suggestions;

    public static final Creator<DetailPagerParam> CREATOR = new Creator<DetailPagerParam>() {
        public DetailPagerParam createFromParcel(Parcel source) {
            return new DetailPagerParam(source);
        }

        public DetailPagerParam[] newArray(int size) {
            return new DetailPagerParam[size];
        }

    };

    /**
     * Keeps the given list by reference, so later changes to that list show through this object.
     */
    public DetailPagerParam(int type, String id, String searchQuery, List<String> suggestions) {
        this.type = type;
        this.id = id;
        this.searchQuery = searchQuery;
        this.suggestions = suggestions;
    }

    /**
     * A rebuilt object always gets a fresh ArrayList for suggestions, whatever List type was
     * passed to the public constructor.
     */
    private DetailPagerParam(Parcel p) {
        this.type = p.readInt();
        this.id = p.readString();
        this.searchQuery = p.readString();
        this.suggestions = new ArrayList<>();
        p.readList(this.suggestions, String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.searchQuery);
        dest.writeList(this.suggestions);
    }

}
