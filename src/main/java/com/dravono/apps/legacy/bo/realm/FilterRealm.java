/*
 * Pairs an id and a value, each boxed in a StringRealm, as a Realm object that can also be sent
 * through a Parcel. The Parcel holds the two nested StringRealm parcelables, id first and then
 * value.
 */
package com.dravono.apps.legacy.bo.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class FilterRealm extends RealmObject implements Parcelable {

    public StringRealm id;
    public StringRealm value;



    public FilterRealm() {
    }


    /**
     * Wraps each string in a new StringRealm, so a null argument still gives a non-null holder
     * whose value is null.
     */
    public FilterRealm(String id, String value) {
        this.id     = new StringRealm(id);
        this.value  = new StringRealm(value);
    }




    //PARCELABLE

    private FilterRealm(Parcel in) {
        // Order must mirror writeToParcel: id is read before value, each through the StringRealm
        // class loader.
        this.id     = in.readParcelable(StringRealm.class.getClassLoader());
        this.value  = in.readParcelable(StringRealm.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(id, flags);
        dest.writeParcelable(value, flags);
    }


    public static final Creator<FilterRealm> CREATOR = new Creator<FilterRealm>() {
        @Override
        public com.dravono.apps.legacy.bo.realm.FilterRealm createFromParcel(Parcel in) {
            return new com.dravono.apps.legacy.bo.realm.FilterRealm(in);
        }

        @Override
        public com.dravono.apps.legacy.bo.realm.FilterRealm[] newArray(int size) {
            return new com.dravono.apps.legacy.bo.realm.FilterRealm[size];
        }
    };
}
