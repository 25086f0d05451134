/*
 * Models one phone number with a type, a raw number, a country code and a formatted form, built
 * from JSON, from a Parcel or from direct values. Constructors that take a raw number turn a blank
 * number into null. extractPhoneValue prefers the formatted form over the raw number.
 * isCorrectPhoneNumber checks the type of an entry that may be null.
 */
package com.dravono.apps.legacy.bo.graphql.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.JsonHelper;
import helpers.StringUtils;

import io.realm.RealmModel;

public class PhoneNumberGraphQL implements RealmModel, Parcelable{

    //region ------------- FIELDS -------------
    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("number")
    public String number;

    @SerializedName("countryCode")
    public int countryCode;

    public String formattedNumber;
    //endregion

    public static final Creator<PhoneNumberGraphQL> CREATOR = new Creator<PhoneNumberGraphQL>() {
        @Override
        public PhoneNumberGraphQL createFromParcel(Parcel source) {
            return new PhoneNumberGraphQL(source);
        }

        @Override
        public PhoneNumberGraphQL[] newArray(int size) {
            return new PhoneNumberGraphQL[size];
        }
    };

    //region ------------- CONSTRUCTORS -------------
    public PhoneNumberGraphQL() {

    }

    @SuppressWarnings(value = "WeakerAccess")
    public PhoneNumberGraphQL(String type) {
        this.type = type;
    }


    /**
     * A blank number is stored as null rather than as the blank string.
     */
    public PhoneNumberGraphQL(String type, String number) {
        String tempNumber = StringUtils.isBlank(number) ? null : number;

        this.type = type;
        this.number = tempNumber;
    }

    /**
     * Copies only the number from existingPhone, so formattedNumber and countryCode keep their
     * defaults. A null existingPhone leaves number null.
     */
    public PhoneNumberGraphQL(String type, PhoneNumberGraphQL existingPhone) {
        if (existingPhone != null) {
            this.number = existingPhone.number;
        }

        this.type = type;
    }

    public PhoneNumberGraphQL(String type, String number, String formattedNumber) {
        String tempNumber = StringUtils.isBlank(number) ? null : number;

        this.type = type;
        this.number = tempNumber;
        // formattedNumber is stored as given, without the blank check that is applied to number.
        this.formattedNumber = formattedNumber;
    }

    @SuppressWarnings(value = "WeakerAccess")
    public PhoneNumberGraphQL(final JsonObject phoneObj){
        this.countryCode = JsonHelper.getJsonInt(phoneObj, "countryCode");
        this.type = JsonHelper.getJsonString(phoneObj, "type");
        this.number = JsonHelper.getJsonString(phoneObj, "number");
        this.formattedNumber = JsonHelper.getJsonString(phoneObj, "formattedNumber");
    }

    private PhoneNumberGraphQL(Parcel in){
        // countryCode comes first here and in writeToParcel, which differs from the field order;
        // both sides must agree.
        this.countryCode = in.readInt();
        this.type = in.readString();
        this.number = in.readString();
        this.formattedNumber = in.readString();
    }
    //endregion

    //region ------------- HELPER -------------
    @Override
    public int describeContents() { return 0; }

    /**
     * @param phoneNumber is the phone number to check
     * @param phoneType   is desired phone type,
     * @return true if phoneNumber is non null and its type equals the desired type.
     */
    public static boolean isCorrectPhoneNumber(PhoneNumberGraphQL phoneNumber, String phoneType) {
        // Returns false for a null entry, a null type or a null phoneType, since equals(null) is
        // false. Example: an entry of type "MOBILE" gives true for "MOBILE" and false for "HOME".
        boolean isValid = false;

        if (phoneNumber != null && phoneNumber.type != null)
            if (phoneNumber.type.equals(phoneType)) {
                isValid = true;
            }

        return isValid;
    }

    /**
     * Get the phone number directly from its fields
     *
     * @return String the formatted phone number, or the raw number if none is formatted
     */
    public String extractPhoneValue() {
        //if formatted string is not blank
        if (!StringUtils.isBlank(this.formattedNumber)) {
            return this.formattedNumber;
        } else {
            // May return null when the formatted form is blank and number is null.
            return this.number;
        }
    }
    //endregion

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.countryCode);
        dest.writeString(this.type);
        dest.writeString(this.number);
        dest.writeString(this.formattedNumber);
    }

}
