/*
 * Represents one tag on a relation: its id, team id, value, type and CRM name. Three constructors
 * fill the same five fields, from a Parcel, from a Gson object through JsonHelper, or from an
 * org.json object. writeToParcel writes the fields in the order the Parcel constructor reads them:
 * id, teamID, value, type, crmName.
 */
package com.dravono.apps.legacy.bo.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import app.util.JsonHelper;

import io.realm.RealmModel;

import org.json.JSONObject;

public class RelationTagRealm implements RealmModel, Parcelable {

    private static final String ID          = "id";
    private static final String TEAM_ID     = "team_id";
    private static final String OPERATION   = "operation";
    private static final String TYPE        = "type";
    public static final String CRM_NAME    = "crm_name";
    public static final String VALUE       = "value";

    /**
     * String values for the type field; this class stores type as received and never compares it
     * to them.
     */
    public static final String TYPE_TEAM   = "team_tag";
    public static final String TYPE_CRM    = "crm_tag";
    public static final String TYPE_USER   = "user_tag";


    public long   id;
    public long   teamID;
    public String value;
    public String type;
    public String crmName;




    public RelationTagRealm() {
    }


    /**
     * Create a tag with a Parcelable (local object)
     */
    public RelationTagRealm(Parcel in) {
        // Must read in the order writeToParcel writes. Swapping two string reads would silently
        // exchange their contents, because all three are plain strings.
        this.id         = in.readLong();
        this.teamID     = in.readLong();
        this.value      = in.readString();
        this.type       = in.readString();
        this.crmName    = in.readString();
    }


    /**
     * Create a tag with a JSON literal (object from the platform)
     */
    public RelationTagRealm(JsonObject json) {
        // JsonHelper does each lookup and conversion, so what a missing key yields on this path is
        // decided there, not here.
        this.id         = JsonHelper.getJsonLong(  json, ID);
        this.teamID     = JsonHelper.getJsonLong(  json, TEAM_ID);
        this.value      = JsonHelper.getJsonString(json, VALUE);
        this.type       = JsonHelper.getJsonString(json, TYPE);
        this.crmName    = JsonHelper.getJsonString(json, CRM_NAME);
    }


    /**
     * A null object leaves every field at its default, with ids 0 and strings null. Otherwise
     * optLong gives 0 and optString gives an empty string for a missing key, so strings are never
     * null on this path.
     */
    public RelationTagRealm(JSONObject json) {
        if (json != null) {
            this.id         = json.optLong(ID);
            this.teamID     = json.optLong(TEAM_ID);
            this.value      = json.optString(VALUE);
            this.type       = json.optString(TYPE);
            this.crmName    = json.optString(CRM_NAME);
        }
    }







    //PARCELABLE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.teamID);
        dest.writeString(this.value);
        dest.writeString(this.type);
        dest.writeString(this.crmName);
    }


    public static final Creator<RelationTagRealm> CREATOR = new Creator<RelationTagRealm>() {
        @Override
        public RelationTagRealm createFromParcel(Parcel in) {
            return new RelationTagRealm(in);
        }

        @Override
        public RelationTagRealm[] newArray(int size) {
            return new RelationTagRealm[size];
        }
    };
}
