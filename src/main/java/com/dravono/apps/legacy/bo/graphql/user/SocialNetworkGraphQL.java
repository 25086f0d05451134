/*
 * Models one social network entry: its type, its profile value, and a pictogram id and color set
 * through addPictoData. Each constructor chooses its own pictogram data. The type-only and JSON
 * constructors use StringIds.DEFAULT_PICTO_ID. The type-and-profile constructor goes through
 * setSocialNetwork and uses StringIds.SOCIAL_PICTO_ID. The copying constructor leaves both values
 * at 0. isCorrectSocialNetwork tests the type of an entry that may be null.
 */
package com.dravono.apps.legacy.bo.graphql.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.base.common.core.ColorIds;
import app.base.common.core.StringIds;
import app.util.JsonHelper;
import helpers.StringUtils;

import io.realm.RealmModel;

public class SocialNetworkGraphQL implements RealmModel, Parcelable {

    //region ------------- FIELDS -------------
    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("profile")
    public String profile;

    public int pictoID;

    public int pictoColor;
    //endregion

    public static final Creator<SocialNetworkGraphQL> CREATOR = new Creator<SocialNetworkGraphQL>() {
        @Override
        public SocialNetworkGraphQL createFromParcel(Parcel source) {
            return new SocialNetworkGraphQL(source);
        }

        @Override
        public SocialNetworkGraphQL[] newArray(int size) {
            return new SocialNetworkGraphQL[size];
        }
    };

    //region ------------- CONSTRUCTORS -------------

    public SocialNetworkGraphQL() {

    }

    @SuppressWarnings(value = "WeakerAccess")
    public SocialNetworkGraphQL(String socialType) {
        this.type = socialType;
        this.profile = null;
        // Uses the framework color resource id android.R.color.primary_text_light here, while the
        // JSON constructor and setSocialNetwork use ColorIds.PICTO_COLOR.
        this.addPictoData(StringIds.DEFAULT_PICTO_ID, android.R.color.primary_text_light);
    }

    public SocialNetworkGraphQL(String type, String profile) {
        // A blank profile becomes null before setSocialNetwork stores it.
        String tempProfile = StringUtils.isBlank(profile) ? null : profile;
        setSocialNetwork(type, tempProfile);
    }

    public SocialNetworkGraphQL(String socialType, SocialNetworkGraphQL existingSocialNetwork) {
        // Copies only profile; a null existingSocialNetwork leaves profile null and both pictogram
        // values at 0.
        if (existingSocialNetwork != null) {
            this.profile = existingSocialNetwork.profile;
        }

        this.type = socialType;
    }

    @SuppressWarnings(value = "WeakerAccess")
    public SocialNetworkGraphQL(final JsonObject networkObj) {
        this.type = JsonHelper.getJsonString(networkObj, "type");
        // The profile is read from the JSON key "value", while @SerializedName maps the field to
        // "profile" when Gson serializes it.
        this.profile = JsonHelper.getJsonString(networkObj, "value");
        this.addPictoData(StringIds.DEFAULT_PICTO_ID, ColorIds.PICTO_COLOR);
    }

    private SocialNetworkGraphQL(Parcel in) {
        this.type = in.readString();
        this.profile = in.readString();
        this.pictoID = in.readInt();
        this.pictoColor = in.readInt();
    }

    //endregion

    //region ------------- HELPER -------------
    @Override
    public int describeContents() { return 0; }

    public static boolean isCorrectSocialNetwork(SocialNetworkGraphQL socialNetwork, String desireType) {
        boolean isValid = false;

        // A null entry, a null type or a null desireType all give false.
        if (socialNetwork != null && socialNetwork.type != null)
            if (socialNetwork.type.equals(desireType)) {
                isValid = true;
            }

        return isValid;
    }

    /**
     * Get the profile value of this social network.
     *
     * @return the profile, or null if it is blank
     */
    public String extractSocialValue() {
        //if user name is blank, return null
        return !StringUtils.isBlank(this.profile) ? this.profile : null;
    }

    //endregion

    //region ------------- SETTERS -------------
    public void addPictoData(int pictoID, int colorID) {
        this.pictoID = pictoID;
        this.pictoColor = colorID;
    }

    /**
     * Stores profile as given, without a blank check, and replaces any earlier pictogram data.
     */
    public void setSocialNetwork(String type, String profile) {
        this.type = type;
        this.profile = profile;
        this.addPictoData(StringIds.SOCIAL_PICTO_ID, ColorIds.PICTO_COLOR);
    }

    //endregion

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: two strings, then two ints.
        dest.writeString(this.type);
        dest.writeString(this.profile);
        dest.writeInt(this.pictoID);
        dest.writeInt(this.pictoColor);
    }
}
