/*
 * Stores an id and a name, each wrapped in a StringRealm, read from a Gson object through
 * JsonHelper. It is carried through a Parcel as two nested parcelables.
 */
package com.dravono.apps.legacy.bo.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import app.util.JsonHelper;

import io.realm.RealmModel;

public class IdNameRealm implements RealmModel, Parcelable {

    public StringRealm   id;
    public StringRealm   name;


    public IdNameRealm() {
    }


    /**
     * Both holders are always created, whatever JsonHelper returns for a missing key; id comes
     * from "id" and name from "name".
     */
    public IdNameRealm(JsonObject json) {
        this.id     = new StringRealm(JsonHelper.getJsonString(json, "id"));
        this.name   = new StringRealm(JsonHelper.getJsonString(json, "name"));
    }





    //PARCELABLE

    private IdNameRealm(Parcel in) {
        // Reads id before name to match writeToParcel. The StringRealm class loader lets
        // readParcelable find the nested creator.
        this.id     = in.readParcelable(StringRealm.class.getClassLoader());
        this.name   = in.readParcelable(StringRealm.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.id, flags);
        dest.writeParcelable(this.name, flags);
    }


    public static final Creator<IdNameRealm> CREATOR = new Creator<IdNameRealm>() {
        @Override
        public com.dravono.apps.legacy.bo.realm.IdNameRealm createFromParcel(Parcel in) {
            return new com.dravono.apps.legacy.bo.realm.IdNameRealm(in);
        }

        @Override
        public com.dravono.apps.legacy.bo.realm.IdNameRealm[] newArray(int size) {
            return new com.dravono.apps.legacy.bo.realm.IdNameRealm[size];
        }
    };
}
