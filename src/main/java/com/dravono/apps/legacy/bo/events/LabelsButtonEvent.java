/*
 * Holds a button label in English, French and Spanish and picks the one that matches the device
 * language. The label is filled from one shared string, from a JSON object keyed fr, es and en, or
 * from a Parcel. Parcel reads and writes both use the order French, Spanish, English.
 */
package com.dravono.apps.legacy.bo.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import helpers.StringUtils;
import app.util.JsonHelper;

import io.realm.RealmModel;

import java.util.Locale;

public class LabelsButtonEvent implements Parcelable, RealmModel {

    public String labelEN;
    public String labelFR;
    public String labelES;

    public LabelsButtonEvent(){}

    /**
     * Copies the same string into all three languages, so every locale gets it.
     */
    public LabelsButtonEvent(String label) {
        this.labelFR = label;
        this.labelES = label;
        this.labelEN = label;
    }

    public LabelsButtonEvent(JsonObject jObject) {
        this.labelFR = JsonHelper.getJsonString(jObject, "fr");
        this.labelES = JsonHelper.getJsonString(jObject, "es");
        this.labelEN = JsonHelper.getJsonString(jObject, "en");
    }

    public LabelsButtonEvent(Parcel in) {
        this.labelFR = in.readString();
        this.labelES = in.readString();
        this.labelEN = in.readString();
    }

    public static final Creator<LabelsButtonEvent> CREATOR = new Creator<LabelsButtonEvent>() {
        @Override
        public LabelsButtonEvent createFromParcel(Parcel source) {
            return new LabelsButtonEvent(source);
        }

        @Override
        public LabelsButtonEvent[] newArray(int size) {
            return new LabelsButtonEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.labelFR);
        dest.writeString(this.labelES);
        dest.writeString(this.labelEN);
    }

    /**
     * Returns the label for the default locale's language code, with departmentName as the last
     * fallback.
     */
    public String getLanguageLabel(String departmentName){
        String label = departmentName;

        Locale current = Locale.getDefault();
        String lang = current.getLanguage().toLowerCase();

        // A blank label falls through to the next language, then to English, then to the given default.
        switch(lang){
            // Example: for fr with labelFR blank and labelES set, the case falls into es and
            // returns labelES; with both blank, the break leads to the English check below.
            case "en": {
                if(!StringUtils.isBlank(labelEN))
                    return labelEN;
            }
            case "fr": {
                if(!StringUtils.isBlank(labelFR))
                    return labelFR;
            }
            case "es": {
                if (!StringUtils.isBlank(labelES)) {
                    return labelES;
                }
                break;
            }
            // Any other language, such as de, goes straight to the English check, so it gets
            // labelEN, or departmentName if labelEN is blank.
            default:
                break;
        }
        // Reached when no case returned; a blank labelEN leaves departmentName, which may itself
        // be null.
        if(!StringUtils.isBlank(labelEN))
            label = labelEN;
        return label;
    }
}
