/*
 * Holds one error detail made of a label, the field it concerns and a message, read from a Gson
 * object through JsonHelper. RelationTagErrorRealm builds one for each element of its "link"
 * array. It is sent through a Parcel as three strings.
 */
package com.dravono.apps.legacy.bo.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import app.util.JsonHelper;

import io.realm.RealmModel;

public class TagErrorRealm implements RealmModel, Parcelable {

    private static final String LABEL    = "label";
    private static final String FIELD    = "field";
    private static final String MESSAGE  = "message";


    public String label;
    public String field;
    public String message;




    public TagErrorRealm() {
    }


    /**
     * Each of the three keys is read on its own, so a missing key affects only its own field.
     */
    public TagErrorRealm(JsonObject json) {
        this.label      = JsonHelper.getJsonString(json, LABEL);
        this.field      = JsonHelper.getJsonString(json, FIELD);
        this.message    = JsonHelper.getJsonString(json, MESSAGE);
    }





    //PARCELABLE

    private TagErrorRealm(Parcel in) {
        // Reads label, field and message in the same order writeToParcel writes them.
        this.label      = in.readString();
        this.field      = in.readString();
        this.message    = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.field);
        dest.writeString(this.message);
    }


    public static final Creator<TagErrorRealm> CREATOR = new Creator<TagErrorRealm>() {
        @Override
        public TagErrorRealm createFromParcel(Parcel in) {
            return new TagErrorRealm(in);
        }

        @Override
        public TagErrorRealm[] newArray(int size) {
            return new TagErrorRealm[size];
        }
    };
}
