/*
 * Holds an error code plus a list of TagErrorRealm details parsed from a Gson object. The details
 * come from the "link" array, with each element converted by the TagErrorRealm JSON constructor.
 * It is sent through a Parcel as an int followed by the list.
 */
package com.dravono.apps.legacy.bo.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.util.JsonHelper;

import io.realm.RealmList;
import io.realm.RealmModel;

public class RelationTagErrorRealm implements RealmModel, Parcelable {

    private static final String CODE     = "code";
    /**
     * The key is "link" even though the constant is named EXTRA; it names the array of error
     * details.
     */
    private static final String EXTRA    = "link";


    public int               code;
    public RealmList<TagErrorRealm>    errors;



    public RelationTagErrorRealm() {
    }


    public RelationTagErrorRealm(JsonObject json) {
        this.code   = JsonHelper.getJsonInt(json, CODE);
        this.errors = new RealmList<>();

        // A missing or non-array "link" leaves errors empty but non-null.
        JsonElement link = json.get(EXTRA);
        if (link != null && link.isJsonArray()) {
            JsonArray array = link.getAsJsonArray();

            for (int i = 0; i < array.size(); i++)
                errors.add(new TagErrorRealm((JsonObject) array.get(i)));
        }
    }






    //PARCELABLE

    private RelationTagErrorRealm(Parcel in) {
        this.code   = in.readInt();

        // A fresh list is needed because readList appends into the list it is given.
        this.errors = new RealmList<>();
        in.readList(this.errors, TagErrorRealm.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);

        dest.writeList(this.errors);
    }


    public static final Creator<RelationTagErrorRealm> CREATOR = new Creator<RelationTagErrorRealm>() {
        @Override
        public RelationTagErrorRealm createFromParcel(Parcel in) {
            return new RelationTagErrorRealm(in);
        }

        @Override
        public RelationTagErrorRealm[] newArray(int size) {
            return new RelationTagErrorRealm[size];
        }
    };
}
