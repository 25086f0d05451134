/*
 * Models a tag with an id, a value, a CRM name, a type and a staticTag flag. Every constructor
 * that takes a type rewrites "CUSTOM" to "USER" and sets staticTag. After those constructors the
 * object never holds "CUSTOM", and staticTag records that it did. For example, new
 * TagGraphQL("CUSTOM", "vip") ends with type "USER" and staticTag true. The Parcel constructor
 * restores the fields as written, without this rewrite.
 */
package com.dravono.apps.legacy.bo.graphql.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.util.JsonHelper;

import io.realm.RealmModel;

public class TagGraphQL implements Parcelable, RealmModel {

    //region ------------- FIELDS -------------
    public boolean staticTag;

    /**
     * The JSON constructor reads the key "id", while Gson serialization uses "_id" from this
     * annotation.
     */
    @SerializedName("_id")
    public String id;

    @Expose
    @SerializedName("value")
    public String value;

    /**
     * crmName is filled only by the JSON constructor and by copying; the two- and three-argument
     * constructors leave it null.
     */
    @SerializedName("crmName")
    public String crmName;

    @Expose
    @SerializedName("type")
    public String type;
    //endregion

    public static final Creator<TagGraphQL> CREATOR = new Creator<TagGraphQL>() {
        @Override
        public TagGraphQL createFromParcel(Parcel source) {
            return new TagGraphQL(source);
        }

        @Override
        public TagGraphQL[] newArray(int size) {
            return new TagGraphQL[size];
        }
    };

    //region ------------- CONSTRUCTORS -------------
    public TagGraphQL() {
    }


    //Copies the given tag through initTag.
    public TagGraphQL(TagGraphQL tag) {
        // A copy made through initTag keeps the source's staticTag, and also sets it when the
        // source type is still "CUSTOM".
        this.initTag(tag);
    }

    public TagGraphQL(String type, String value) {
        this.type = type;
        this.value = value;

        if (type != null && type.equals("CUSTOM")) {
            this.staticTag = true;
            this.type = "USER";
        }
    }

    public TagGraphQL(String id, String type, String value) {
        this.id = id;
        this.type = type;
        this.value = value;

        if (type != null && type.equals("CUSTOM")) {
            this.staticTag = true;
            this.type = "USER";
        }
    }

    @SuppressWarnings(value = "WeakerAccess")
    public TagGraphQL(final JsonObject tagObj){
        this.id = JsonHelper.getJsonString(tagObj, "id");
        this.value = JsonHelper.getJsonString(tagObj, "value");
        this.crmName = JsonHelper.getJsonString(tagObj, "crmName");
        this.type = JsonHelper.getJsonString(tagObj, "type");
        if(this.type != null && this.type.equals("CUSTOM")){
            this.staticTag = true;
            this.type = "USER";
        }
    }

    /**
     * staticTag is read first, matching writeToParcel; both sides must keep this order.
     */
    private TagGraphQL(Parcel in) {
        this.staticTag = in.readByte() != 0;
        this.id = in.readString();
        this.value = in.readString();
        this.crmName = in.readString();
        this.type = in.readString();
    }
    //endregion

    //region ------------- HELPER -------------
    @Override
    public int describeContents() { return 0; }

    /**
     * tag must not be null, since its fields are read directly. A copied staticTag of true stays
     * true even when the type is not "CUSTOM".
     */
    private void initTag(TagGraphQL tag) {
        this.type = tag.type;
        this.value = tag.value;
        this.id = tag.id;
        this.crmName = tag.crmName;
        this.staticTag = tag.staticTag;
        if (this.type != null && this.type.equals("CUSTOM")) {
            this.staticTag = true;
            this.type = "USER";
        }
    }
    //endregion

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.staticTag ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.value);
        dest.writeString(this.crmName);
        dest.writeString(this.type);
    }
}
