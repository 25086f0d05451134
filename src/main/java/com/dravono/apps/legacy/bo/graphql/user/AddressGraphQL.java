/*
 * Stores one postal address as separate parts and formats them for display in three ways: a full
 * line, the zip code with the city, and the state with the country. Every constructor except the
 * Parcel one sets type to "HOME"; the Parcel one restores whatever type was written. Writing and
 * reading the Parcel use the same seven-string order. The Gson annotations fix the JSON key names
 * used when Gson serializes these fields; @Expose matters only when Gson is set to exclude fields
 * without it.
 */
package com.dravono.apps.legacy.bo.graphql.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dravono.apps.android.coreapi.fragment.PersonFragment;

import app.util.JsonHelper;
import helpers.StringUtils;

import io.realm.RealmModel;

public class AddressGraphQL implements RealmModel, Parcelable{

    //region ------------- FIELDS -------------
    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("street")
    public String street;

    @Expose
    @SerializedName("city")
    public String city;

    @Expose
    @SerializedName("zipCode")
    public String zipCode;

    @Expose
    @SerializedName("state")
    public String state;

    @Expose
    @SerializedName("country")
    public String country;

    /**
     * place is filled only from the JSON key "place"; the PersonFragment constructor leaves it
     * null.
     */
    @Expose
    @SerializedName("place")
    public String place;
    //endregion

    public static final Creator<AddressGraphQL> CREATOR = new Creator<AddressGraphQL>() {
        @Override
        public AddressGraphQL createFromParcel(Parcel source) {
            return new AddressGraphQL(source);
        }

        @Override
        public AddressGraphQL[] newArray(int size) {
            return new AddressGraphQL[size];
        }
    };
    //region ------------- CONSTRUCTORS -------------
    public AddressGraphQL() {
        this.type = "HOME";
    }

    /**
     * The whole string goes into street through setAdress, and the other parts stay null.
     */
    public AddressGraphQL(String address) {
        this.setAdress(address);
    }

    private AddressGraphQL(Parcel in) {
        this.type = in.readString();
        this.street = in.readString();
        this.city = in.readString();
        this.zipCode = in.readString();
        this.state = in.readString();
        this.country = in.readString();
        this.place = in.readString();
    }

    public AddressGraphQL(final JsonObject addressObj){
        this.type = "HOME";
        this.street = JsonHelper.getJsonString(addressObj, "street");
        this.city = JsonHelper.getJsonString(addressObj, "city");
        this.zipCode = JsonHelper.getJsonString(addressObj, "zipCode");
        this.state = JsonHelper.getJsonString(addressObj, "state");
        this.country = JsonHelper.getJsonString(addressObj, "country");
        this.place = JsonHelper.getJsonString(addressObj, "place");
    }

    public AddressGraphQL(final PersonFragment.Address addressFragment){
        this.type = "HOME";
        this.street = addressFragment.getStreet();
        this.city = addressFragment.getCity();
        // The post code from the fragment becomes zipCode.
        this.zipCode = addressFragment.getPostCode();
        this.state = addressFragment.getState();
        this.country = addressFragment.getCountry();
    }
    //endregion

    //region ------------- HELPER -------------
    @Override
    public int describeContents() { return 0; }

    /**
     * Appends each non-blank part with its separator, then trims the result and removes one
     * trailing comma. Example: street "1 Main St", zip "75001", city "Paris" and no state or
     * country build "1 Main St, 75001 Paris, ". Trimming gives "1 Main St, 75001 Paris," and the
     * method returns "1 Main St, 75001 Paris". If every part is blank, the result is "".
     */
    public String getAddress() {
        StringBuilder address = new StringBuilder();

        if (!StringUtils.isBlank(this.street)) {
            address.append(this.street);
            address.append(", ");
        }

        if (!StringUtils.isBlank(this.zipCode)) {
            address.append(this.zipCode).append(" ");
        }

        if (!StringUtils.isBlank(this.city)) {
            address.append(this.city);
            address.append(", ");
        }

        if (!StringUtils.isBlank(this.state)) {
            address.append(this.state).append(" ");
        }

        if (!StringUtils.isBlank(this.country)) {
            address.append(this.country);
        }

        String addressStr = address.toString().trim();

        int lastChar = addressStr.length() - 1;
        // lastChar is -1 for an empty string, so this guard keeps substring from being called on
        // it.
        if (lastChar >= 0 && addressStr.lastIndexOf(',') == lastChar) {
            return addressStr.substring(0, lastChar);
        } else {
            return addressStr;
        }
    }

    /**
     * Get address with format [zipCode], [city]
     *
     * @return Address is formatted address with [zipCode], [city]
     */
    public String getCityWithZipcode() {
        String tempZipCode = this.zipCode;
        String tempCity = this.city;

        // Empty strings are treated like null, so when both the zip code and the city are empty
        // the result is null, not "".
        tempZipCode = TextUtils.isEmpty(tempZipCode) ? null : tempZipCode;
        tempCity = TextUtils.isEmpty(tempCity) ? null : tempCity;

        if (tempZipCode == null) {
            return tempCity;
        } else if (tempCity == null) {
            return this.zipCode;
        } else {
            return this.zipCode + ", " + tempCity;
        }
    }

    /**
     * Get address with format [state], [country]
     *
     * @return Address is formatted address with format [state], [country]
     */
    public String getCountryWithState() {
        String tempState = this.state;
        String tempCountry = this.country;

        // An empty state or country is dropped; when both are empty the method returns null.
        tempState = TextUtils.isEmpty(tempState) ? null : tempState;
        tempCountry = TextUtils.isEmpty(tempCountry) ? null : tempCountry;

        if (tempState == null) {
            return tempCountry;
        } else if (tempCountry == null) {
            return tempState;
        } else {
            return tempState + ", " + tempCountry;
        }
    }

    //endregion

    //region ------------- SETTERS -------------
    public void setAdress(String value) {
        // Overwrites street and resets type to "HOME", but leaves city, zip code and the other
        // parts unchanged.
        this.type = "HOME";
        this.street = value;
    }
    //endregion

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order the Parcel constructor reads.
        dest.writeString(this.type);
        dest.writeString(this.street);
        dest.writeString(this.city);
        dest.writeString(this.zipCode);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.place);
    }
}
