/*
 * Holds one named link from a JSON links section: key is the link name and href its address. The
 * public constants are the link names as string keys. getID pulls a numeric id from the last path
 * segment of href. Instances are Realm models and Parcelables that write key and then href.
 */
package com.dravono.apps.legacy.bo.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;

import org.json.JSONObject;

/**
 * This class represents the generic links structure.
 */

public class GenericLinksRealm implements RealmModel, Parcelable {


    // LINKS

    public static final String  SELF                = "self";
    public static final String  PLANNINGS           = "plannings";
    public static final String  USERS               = "users";
    public static final String  COMPANY             = "company";
    public static final String  EMPLOYEES           = "employees";
    public static final String  DEMAND              = "demand";
    public static final String  ATTENDEES           = "attendees";
    public static final String  COMMON_RELATIONS    = "common_relations";
    public static final String  CONTACT_IMAGE       = "contact_image";
    public static final String  FROM_IMAGE          = "from_image";
    public static final String  SHARED_CONTACT      = "shared_contact";
    public static final String  RELATION            = "relation";



    /**
     * Name of the property inside each link object that holds the address.
     */
    private static final String  HREF                = "href";




    public String    key;
    public String    href;




    public GenericLinksRealm() {
    }



    /**
     * Reads key then href, the same order writeToParcel writes them.
     */
    public GenericLinksRealm(Parcel in) {
        this.key    = in.readString();
        this.href   = in.readString();
    }



    public GenericLinksRealm(String key, String href) {
        this.key    = key;
        this.href    = href;
    }



    /**
     * The key comes from the caller rather than from json, and only "href" is read. A missing href
     * becomes an empty string through optString.
     */
    public GenericLinksRealm(String key, JSONObject json) {
        this.key    = key;

        this.href   = json.optString(HREF);
    }




    /**
     * Parses the text after the last '/' as a long, so "users/42" gives 42. With no '/' at all,
     * lastIndexOf gives -1 and the whole href is parsed. Any exception, such as a null href, a
     * trailing '/' or a non-numeric segment, returns 0.
     */
    public long getID() {
        try {
            return Long.valueOf(href.substring(href.lastIndexOf('/') + 1, href.length()));
        }
        catch (Exception e) {
            return 0;
        }
    }





    // PARCELABLE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.href);
    }

    public static final Creator<GenericLinksRealm> CREATOR = new Creator<GenericLinksRealm>() {
        @Override
        public GenericLinksRealm createFromParcel(Parcel in) {
            return new GenericLinksRealm(in);
        }

        @Override
        public GenericLinksRealm[] newArray(int size) {
            return new GenericLinksRealm[size];
        }
    };
}
