/*
 * Represents a matching label identified by its translation key, with display text, a type, a
 * selection flag and a color. It is built from JSON, from a Parcel, or from direct values.
 * getMatchedValues turns a JSON array under a given key into a RealmList of labels, and
 * extractData picks the labels of one type out of a list. The JSON constructor never sets color,
 * so color stays 0 there.
 */
package com.dravono.apps.legacy.bo.graphql.matching;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.util.JsonHelper;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

public class MatchingLabelGraphQL implements RealmModel, Parcelable {

    //region ------------- FIELDS -------------
    public String id;
    public String translatedValue;
    public String type;
    public boolean isSelected;
    public int color;
    //endregion

    public static final Creator<MatchingLabelGraphQL> CREATOR = new Creator<MatchingLabelGraphQL>() {
        @Override
        public MatchingLabelGraphQL createFromParcel(Parcel source) {
            return new MatchingLabelGraphQL(source);
        }

        @Override
        public MatchingLabelGraphQL[] newArray(int size) {
            return new MatchingLabelGraphQL[size];
        }
    };

    //region ------------- CONSTRUCTORS -------------

    public MatchingLabelGraphQL() {

    }

    /**
     * With no translation available, the key also serves as the display text.
     */
    public MatchingLabelGraphQL(String type, String translationKey) {
        this.id = translationKey;
        this.translatedValue = translationKey;
        this.type = type;
    }

    /**
     * Defaults to type "JOB_TITLE" and unselected; setting isSelected to false repeats the field
     * default.
     */
    public MatchingLabelGraphQL(String id) {
        //default type
        this.id = id;
        this.translatedValue = id;
        this.type = "JOB_TITLE";
        this.isSelected = false;
    }

    public MatchingLabelGraphQL(final JsonObject labelObj) {
        this.id = JsonHelper.getJsonString(labelObj, "translationKey");
        this.translatedValue = JsonHelper.getJsonString(labelObj, "translatedValue");
        this.type = JsonHelper.getJsonString(labelObj, "type");
        this.isSelected = JsonHelper.getJsonBoolean(labelObj, "isSelected");
    }

    /**
     * type is null here, so extractData never returns labels built this way, whatever filter is
     * passed.
     */
    public MatchingLabelGraphQL(boolean isSelected, String id, int color) {
        this.id = id;
        this.translatedValue = id;
        this.type = null;
        this.isSelected = isSelected;
        this.color = color;
    }

    private MatchingLabelGraphQL(Parcel in) {
        this.id = in.readString();
        this.translatedValue = in.readString();
        this.type = in.readString();
        this.isSelected = in.readByte() != 0;
        this.color = in.readInt();
    }

    //endregion

    //region ------------- HELPER -------------

    public static List<MatchingLabelGraphQL> extractData(final String typeFilter, final List<MatchingLabelGraphQL> data) {
        // Keeps the input order and adds the same instances, not copies. A null typeFilter matches
        // nothing because equals(null) is false, and data must not be null. Example: labels with
        // types "JOB_TITLE", null and "SKILL", filtered by "SKILL", give a one-element list.
        List<MatchingLabelGraphQL> filteredData = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            MatchingLabelGraphQL tempData = data.get(i);

            if (tempData.type != null && tempData.type.equals(typeFilter)) {
                filteredData.add(tempData);
            }
        }

        return filteredData;
    }
    //endregion

    //region ------------- FROM/TO JSON -------------
    public static RealmList<MatchingLabelGraphQL> getMatchedValues(final JsonObject userProfileObj, final String typeValue) {
        // A missing or non-array value under typeValue yields an empty list; an element that is
        // not a JSON object makes getAsJsonObject throw.
        final RealmList<MatchingLabelGraphQL> results = new RealmList<>();

        final JsonElement matchedValuesElement = userProfileObj.get(typeValue);

        if (matchedValuesElement != null && matchedValuesElement.isJsonArray()) {
            final JsonArray matchedValuesJsonArray = matchedValuesElement.getAsJsonArray();
            for (int i = 0; i < matchedValuesJsonArray.size(); i++) {
                results.add(new MatchingLabelGraphQL(matchedValuesJsonArray.get(i).getAsJsonObject()));
            }
        }

        return results;
    }
    //endregion

    //region ------------- PARCELABLE -------------

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order of the Parcel constructor; isSelected travels as one byte, 1
        // for true and 0 for false.
        dest.writeString(this.id);
        dest.writeString(this.translatedValue);
        dest.writeString(this.type);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.color);
    }
    //endregion
}
