/*
 * Wraps one int as a Realm model that can also be sent through a Parcel. The Parcel form is just
 * that int, written by writeToParcel and read back by the protected constructor.
 */
package com.dravono.apps.legacy.bo.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;

public class IntegerRealm implements Parcelable, RealmModel {

    private int value;

    /**
     * No-argument constructor that Realm needs; value starts at 0.
     */
    public IntegerRealm() {}

    public IntegerRealm(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    protected IntegerRealm(Parcel in) {
        value = in.readInt();
    }

    public static final Creator<IntegerRealm> CREATOR = new Creator<IntegerRealm>() {
        @Override
        public IntegerRealm createFromParcel(Parcel in) {
            return new IntegerRealm(in);
        }

        @Override
        public IntegerRealm[] newArray(int size) {
            return new IntegerRealm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(value);
    }
}
