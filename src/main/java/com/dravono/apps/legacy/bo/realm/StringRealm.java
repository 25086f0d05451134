/*
 * Wraps one String so it can be held in Realm lists and nested in other models, and writes it to a
 * Parcel as a single string. FieldRealm, FilterRealm and IdNameRealm use it for their string
 * values.
 */
package com.dravono.apps.legacy.bo.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;

public class StringRealm implements RealmModel, Parcelable {

    private String value;


    /**
     * No-argument constructor that Realm needs; value starts null.
     */
    public StringRealm() {
    }


    public StringRealm(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }


    public void setValue(String value) {
        this.value = value;
    }


    // PARCELABLE

    protected StringRealm(Parcel in) {
        value = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }


    public static final Creator<StringRealm> CREATOR = new Creator<StringRealm>() {
        @Override
        public StringRealm createFromParcel(Parcel in) {
            return new StringRealm(in);
        }

        @Override
        public StringRealm[] newArray(int size) {
            return new StringRealm[size];
        }
    };
}
