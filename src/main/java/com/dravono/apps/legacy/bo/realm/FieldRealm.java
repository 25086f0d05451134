/*
 * Builds a stored form of one user card field, either from the card model (Fields) or from a raw
 * org.json object, and lets it be passed through a Parcel. Both constructors copy the id plus the
 * code, type and name of the nested field type. Only when that type is not blank do they call the
 * matching populateType overload. It fills value and thumbnail for "text" and "image", or the
 * values list for "array". The values list is created before population so the array branch can
 * append to it. Unknown types leave value and thumbnail null and values empty.
 */
package com.dravono.apps.legacy.bo.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravono.apps.legacy.bo.usercard.Field_type;
import com.dravono.apps.legacy.bo.usercard.Fields;
import com.dravono.apps.legacy.bo.usercard.Image;

import helpers.StringUtils;

import io.realm.RealmList;
import io.realm.RealmModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class FieldRealm implements RealmModel, Parcelable {

    private long     fieldID;
    private int      fieldCode;
    private String   fieldName;
    private String   fieldType;
    /**
     * Holds the text of a "text" field or the full image URL of an "image" field; it stays null
     * for other types.
     */
    private String   value;
    /**
     * Set only by the "image" branch of populateType.
     */
    private String   thumbnail;

    /**
     * Filled only by the "array" branch, with one StringRealm per element in source order.
     */
    private RealmList<StringRealm> values;



    private static final String   ID        = "id";
    private static final String   TYPE      = "type";
    private static final String   URL       = "url";
    private static final String   NAME      = "name";
    private static final String   IMAGE     = "image";
    private static final String   VALUE     = "value";
    private static final String   VALUES    = "values";
    private static final String   FIELD_TYPE        = "field_type";
    private static final String   FIELD_CODE        = "field_code";
    private static final String   THUMBNAIL         = "thumbnail";


    /**
     * No-argument constructor that Realm needs to create instances; every field keeps its default,
     * including a null values list.
     */
    public FieldRealm() {
    }



    public FieldRealm(Fields field) {
        // Created first so populateType can append array items, and so values is non-null even
        // when the type is blank or unknown.
        this.values = new RealmList<>();

        this.fieldID = field.id;
        Field_type field_type = field.field_type;

        fieldCode = field_type.field_code;
        this.fieldType = field_type.type;
        this.fieldName = field_type.name;

        // A blank type skips population entirely, so value, thumbnail and values stay empty.
        if (!StringUtils.isBlank(fieldType))
            populateType(field);
    }


    public FieldRealm(JSONObject object) {
        this.values = new RealmList<>();

        // optLong returns 0 when "id" is missing or not numeric.
        this.fieldID            = object.optLong(ID);
        JSONObject field_type   = object.optJSONObject(FIELD_TYPE);

        // Without a field_type object, only fieldID is set: fieldCode stays 0 and fieldName and
        // fieldType stay null.
        if (field_type != null) {
            this.fieldCode = field_type.optInt(FIELD_CODE);
            // optString returns an empty string, not null, for a missing key.
            this.fieldType = field_type.optString(TYPE);
            this.fieldName = field_type.optString(NAME);

            if (!StringUtils.isBlank(fieldType))
                populateType(object);
        }
    }


    /**
     * Passes the value through StringUtils.toIdentifier only when fieldName is exactly "firstName"
     * or "lastName" (case-sensitive); every other field keeps the raw value. It reads fieldName,
     * so it runs only after a constructor has set that name.
     */
    private String capitalizeName(String value) {
        if (this.fieldName.equals("firstName") || this.fieldName.equals("lastName"))
            return StringUtils.toIdentifier(value);

        return value;
    }


    /**
     * Matches fieldType exactly and case-sensitively; for example, a type of "Image" falls to
     * default and stores nothing.
     */
    private void populateType(Fields field) {

        switch (fieldType) {
            case "text":
                value   = capitalizeName(field.value);
                break;

            case "image":
                Image image     = field.image;
                // The full-size URL goes into value, so callers read an image field through
                // getValue and its preview through getThumbnail.
                value           = image.url;
                thumbnail       = image.thumbnail;
                break;

            case "array":
                // Copies each entry of field.values in order, wrapping every one in its own
                // StringRealm.
                for (int i = 0; i < field.values.size(); i++)
                    values.add(new StringRealm(field.values.get(i)));
                break;

            default:
                break;
        }
    }



    private void populateType(JSONObject object) {
        switch (fieldType) {
            case "text":
                // A missing "value" key becomes an empty string through optString before the name
                // check runs.
                value   = capitalizeName(object.optString(VALUE));
                break;

            case "image":
                JSONObject image     = object.optJSONObject(IMAGE);

                // A missing or non-object "image" leaves value and thumbnail null.
                if (image != null) {
                    value = image.optString(URL);
                    thumbnail = image.optString(THUMBNAIL);
                }

                break;

            case "array":
                JSONArray array = object.optJSONArray(VALUES);

                // A missing or non-array "values" leaves the list empty; each element is read with
                // optString(i), so non-string entries are stored as their string form.
                if (array != null)
                    for (int i = 0; i < array.length(); i++)
                        values.add(new StringRealm(array.optString(i)));
                break;

            default:
                break;
        }
    }


    public int getFieldCode() {
        return fieldCode;
    }


    public long getFieldID() {
        return fieldID;
    }


    public String getFieldName() {
        return fieldName;
    }


    public String getFieldType() {
        return fieldType;
    }


    public String getThumbnail() {
        return thumbnail;
    }


    public String getValue() {
        return value;
    }


    public RealmList<StringRealm> getValues() {
        return values;
    }


    public void setFieldCode(int fieldCode) {
        this.fieldCode = fieldCode;
    }


    public void setFieldID(long fieldID) {
        this.fieldID = fieldID;
    }


    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }


    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }


    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


    public void setValue(String value) {
        this.value = value;
    }


    public void setValues(RealmList<StringRealm> values) {
        this.values = values;
    }




    // PARCELABLE

    protected FieldRealm(Parcel in) {
        // Reads in exactly the order writeToParcel writes: long, int, four strings, then the list.
        // Reordering either side shifts every field after the change.
        this.fieldID        = in.readLong();
        this.fieldCode      = in.readInt();
        this.fieldName      = in.readString();
        this.fieldType      = in.readString();
        this.value          = in.readString();
        this.thumbnail      = in.readString();

        // readList appends into the list it is given, so a fresh RealmList is needed first. The
        // StringRealm class loader lets the Parcel rebuild each element.
        this.values         = new RealmList<>();
        in.readList(this.values, StringRealm.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }





    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.fieldID);
        dest.writeInt(this.fieldCode);
        dest.writeString(this.fieldName);
        dest.writeString(this.fieldType);
        dest.writeString(this.value);
        dest.writeString(this.thumbnail);

        // Each StringRealm is written through its own Parcelable form. The list must stay last to
        // match the reading constructor.
        dest.writeList(this.values);
    }


    public static final Creator<FieldRealm> CREATOR = new Creator<FieldRealm>() {
        @Override
        public FieldRealm createFromParcel(Parcel in) {
            return new FieldRealm(in);
        }

        @Override
        public FieldRealm[] newArray(int size) {
            return new FieldRealm[size];
        }
    };
}
