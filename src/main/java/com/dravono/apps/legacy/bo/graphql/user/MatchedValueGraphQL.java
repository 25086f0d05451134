/*
 * Holds one matched value: its display text, its translation key and whether it matched. It is
 * parsed from JSON or restored from a Parcel. getMatchedValue reads one such object under a key,
 * and getMatchedValues reads an array of them. The type field is neither read from JSON nor
 * written to the Parcel, so these constructors leave it null.
 */
package com.dravono.apps.legacy.bo.graphql.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.util.JsonHelper;

import io.realm.RealmList;
import io.realm.RealmModel;

public class MatchedValueGraphQL implements Parcelable, RealmModel {

    //region ------------- FIELDS -------------
    public String translatedValue;

    /**
     * Filled from the JSON key "translationKey", not from a key with its own name.
     */
    public String normalizedValue;
    public String type;
    public boolean hasMatched;
    //endregion

    public static final Creator<MatchedValueGraphQL> CREATOR = new Creator<MatchedValueGraphQL>() {
        @Override
        public MatchedValueGraphQL createFromParcel(Parcel source) {
            return new MatchedValueGraphQL(source);
        }

        @Override
        public MatchedValueGraphQL[] newArray(int size) {
            return new MatchedValueGraphQL[size];
        }
    };

    //region ------------- CONSTRUCTORS -------------
    public MatchedValueGraphQL() {

    }

    private MatchedValueGraphQL(final Parcel in) {
        this.translatedValue = in.readString();
        this.normalizedValue = in.readString();
        // Reads back the byte that writeToParcel wrote; any nonzero value means true.
        this.hasMatched = in.readByte() != 0;
    }

    public MatchedValueGraphQL(final JsonObject matchedValueObj) {
        this.translatedValue = JsonHelper.getJsonString(matchedValueObj, "translatedValue");
        this.normalizedValue = JsonHelper.getJsonString(matchedValueObj, "translationKey");
        this.hasMatched = JsonHelper.getJsonBoolean(matchedValueObj, "hasMatched");
    }

    //endregion

    //region ------------- FROM/TO JSON -------------
    public static MatchedValueGraphQL getMatchedValue(final JsonObject userProfileObj, final String typeValue) {
        // Returns null when the key is absent or its value is not a JSON object, so callers must
        // check the result before using it.
        final JsonElement matchedValueElement = userProfileObj.get(typeValue);

        if (matchedValueElement != null && matchedValueElement.isJsonObject()) {
            final JsonObject matchedValueObj = matchedValueElement.getAsJsonObject();
            return new MatchedValueGraphQL(matchedValueObj);
        }

        return null;
    }

    public static RealmList<MatchedValueGraphQL> getMatchedValues(final JsonObject userProfileObj, final String typeValue) {
        final RealmList<MatchedValueGraphQL> results = new RealmList<>();

        final JsonElement matchedValuesElement = userProfileObj.get(typeValue);

        // Missing or non-array input gives an empty list; elements that are not JSON objects make
        // getAsJsonObject throw.
        if (matchedValuesElement != null && matchedValuesElement.isJsonArray()) {
            final JsonArray matchedValuesJsonArray = matchedValuesElement.getAsJsonArray();
            for (int i = 0; i < matchedValuesJsonArray.size(); i++) {
                results.add(new MatchedValueGraphQL(matchedValuesJsonArray.get(i).getAsJsonObject()));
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
        // Writes three values in the order the Parcel constructor reads them; adding a field means
        // changing both methods.
        dest.writeString(this.translatedValue);
        dest.writeString(this.normalizedValue);
        dest.writeByte(this.hasMatched ? (byte) 1 : (byte) 0);
    }
    //endregion
}
