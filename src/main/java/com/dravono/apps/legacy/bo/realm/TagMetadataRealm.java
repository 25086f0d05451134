/*
 * Holds the sync metadata of a tag: a timestamp, a state string, the URL of the remote object, and
 * a list of RelationTagErrorRealm errors. A new local entry starts as STATE_INQUEUE with only a
 * time. The JSON constructor fills every field from the prefixed keys. The Parcel form writes
 * time, state, URL and then the error list.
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

public class TagMetadataRealm implements RealmModel, Parcelable {

    private static final String UPDATED_AT    = "salesforce_updated_at";
    private static final String STATE         = "salesforce_state";
    private static final String ERRORS        = "salesforce_errors";
    private static final String OBJECT_URL        = "salesforce_object_url";

    public static final String   STATE_SYNC     = "sync";
    public static final String   STATE_INQUEUE  = "inqueue";
    public static final String   STATE_ERROR    = "error";



    public long    updatedAT;
    public String  state;
    public String  redirectionURL;

    public RealmList<RelationTagErrorRealm>  errors;



    public TagMetadataRealm() {
    }



    /**
     * Marks a fresh entry as queued with the caller's time. errors is not created here, so it
     * stays null until assigned.
     */
    public TagMetadataRealm(long updatedAT) {
        this.updatedAT      = updatedAT;
        this.state          = STATE_INQUEUE;
        this.redirectionURL = null;
    }





    protected TagMetadataRealm(Parcel in) {
        updatedAT           = in.readLong();
        state               = in.readString();
        redirectionURL      = in.readString();

        // A fresh list is needed for readList to append into. The class loader lets each
        // RelationTagErrorRealm be rebuilt from its own Parcel data.
        this.errors         = new RealmList<>();
        in.readList(this.errors, RelationTagErrorRealm.class.getClassLoader());
    }



    public TagMetadataRealm(JsonObject json) {
        // The JSON time is multiplied by 1000, so 1700 in the payload becomes 1,700,000 in
        // updatedAT; the Parcel path stores it unchanged.
        updatedAT       = JsonHelper.getJsonLong(json, UPDATED_AT) * 1000L;
        state           = JsonHelper.getJsonString(json, STATE);
        redirectionURL  = JsonHelper.getJsonString(json, OBJECT_URL);

        errors          = new RealmList<>();

        // A missing or non-array errors key leaves the list empty. Each element is cast to
        // JsonObject, so a non-object entry throws ClassCastException.
        JsonElement array = json.get(ERRORS);
        if (array != null && array.isJsonArray()) {

            JsonArray errors_list   = array.getAsJsonArray();

            for (int i = 0; i < errors_list.size(); i++)
                errors.add(new RelationTagErrorRealm((JsonObject) errors_list.get(i)));
        }
    }








    public static final Creator<TagMetadataRealm> CREATOR = new Creator<TagMetadataRealm>() {
        @Override
        public TagMetadataRealm createFromParcel(Parcel in) {
            return new TagMetadataRealm(in);
        }

        @Override
        public TagMetadataRealm[] newArray(int size) {
            return new TagMetadataRealm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: a long, two strings, then the list.
        dest.writeLong(updatedAT);
        dest.writeString(state);
        dest.writeString(redirectionURL);

        dest.writeList(errors);
    }
}
