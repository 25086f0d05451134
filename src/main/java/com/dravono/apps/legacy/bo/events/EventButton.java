/*
 * Describes a button for an event, parsed from a JSON object or rebuilt from a Parcel, and also
 * usable as a Realm model. init reads id and type, then the optional options block (count
 * visibility, badge type, app name, venue id, Android link and chat channel ids), then color,
 * picture resource id and localized labels. The Parcel constructor and writeToParcel must list the
 * fields in the same order. That order differs from the declaration order, with mapwizeVenueId
 * before badgeType.
 */
package com.dravono.apps.legacy.bo.events;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.base.core.common.StringIds;
import helpers.PictoHelper;
import app.util.JsonHelper;

import io.realm.RealmList;
import io.realm.RealmModel;

public class EventButton implements Parcelable, RealmModel {

    private static final String BADGE_TYPE_FILE = "FILE";

    public String id;
    public String type;
    public String link;
    public String appName;
    public String badgeType;
    public LabelsButtonEvent tradEvent;
    public String mapwizeVenueId;
    public int picto;
    public int color;
    public int count;
    public boolean hideCount;
    public RealmList<String> channelIds;

    /**
     * No-argument constructor, which Realm model classes need.
     */
    public EventButton() {
    }

    /**
     * Uses one label for every language and leaves id, link and channelIds null.
     */
    public EventButton(String type, String label, int picto, int color, int count) {
        this.type = type;
        tradEvent = new LabelsButtonEvent(label);
        this.picto = picto;
        this.color = color;
        this.count = count;
        hideCount = false;
    }

    public EventButton(JsonObject jsonObject) {
        init(jsonObject);
    }

    /**
     * count is set before init, and init never writes count, so the value survives parsing.
     */
    public EventButton(JsonObject jsonObject, int count) {
        this.count = count;
        init(jsonObject);
    }

    private void init(JsonObject jsonObject) {
        id = JsonHelper.getJsonString(jsonObject, "id");
        type = JsonHelper.getJsonString(jsonObject, "type");
        // channelIds is always non-null after init, even without options or chatChannels.
        channelIds = new RealmList<>();
        JsonObject optionJson = jsonObject.getAsJsonObject("options");
        if (optionJson != null) {
            hideCount = JsonHelper.getJsonBoolean(optionJson, "hideCount");
            badgeType = JsonHelper.getJsonString(optionJson, "badgeType");
            appName = JsonHelper.getJsonString(optionJson, "appName");
            mapwizeVenueId = JsonHelper.getJsonString(optionJson, "mapwizeVenueId");
            // href must be an object whose android entry becomes link; otherwise link stays null.
            JsonElement href = optionJson.get("href");
            if (href != null && href.isJsonObject()) {
                link = JsonHelper.getJsonString(href.getAsJsonObject(), "android");
            }
            JsonElement chatChannels = optionJson.get("chatChannels");
            if (chatChannels != null && chatChannels.isJsonArray()) {
                JsonArray array = chatChannels.getAsJsonArray();
                // Each entry is read as an object, and its id is appended in array order.
                for (int i = 0; i < array.size(); i++) {
                    JsonElement chatChannelE = array.get(i);
                    JsonObject chatChannelO = chatChannelE.getAsJsonObject();
                    channelIds.add(JsonHelper.getJsonString(chatChannelO, "id"));
                }
            }
        }
        String c = JsonHelper.getJsonString(jsonObject, "color");
        // Without a color string, color stays 0.
        if (c != null) {
            color = Color.parseColor(c);
        }
        JsonElement pictoJ = jsonObject.get("picto");
        if (pictoJ != null && pictoJ.isJsonObject()) {
            JsonObject pictoJO = pictoJ.getAsJsonObject();
            if (pictoJO != null) {
                // A failure in the picture lookup is printed and swallowed, leaving picto at 0 so
                // the label parsing below still runs.
                try {
                    String pictoString = JsonHelper.getJsonString(pictoJO, "android");
                    picto = PictoHelper.getPictoResId(pictoString, StringIds.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JsonObject labelObject = jsonObject.getAsJsonObject("label");
        // Without a label object, tradEvent stays null.
        if (labelObject != null) {
            tradEvent = new LabelsButtonEvent(labelObject);
        }
    }

    protected EventButton(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.link = in.readString();
        this.appName = in.readString();
        this.mapwizeVenueId = in.readString();
        this.badgeType = in.readString();
        this.picto = in.readInt();
        this.color = in.readInt();
        this.count = in.readInt();
        // hideCount travels as one byte: 1 for true, 0 for false.
        this.hideCount = in.readByte() != 0;
        this.tradEvent = in.readParcelable(LabelsButtonEvent.class.getClassLoader());
        // A fresh RealmList receives the unparceled ids.
        this.channelIds = new RealmList<String>();
        in.readList(this.channelIds, String.class.getClassLoader());
    }

    public static final Creator<EventButton> CREATOR = new Creator<EventButton>() {
        @Override
        public EventButton createFromParcel(Parcel source) {
            return new EventButton(source);
        }

        @Override
        public EventButton[] newArray(int size) {
            return new EventButton[size];
        }
    };

    public boolean isExternalBadge() {
        // Calling equals on the constant returns false instead of throwing when badgeType is null;
        // only the exact string FILE matches.
        return BADGE_TYPE_FILE.equals(badgeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.link);
        dest.writeString(this.appName);
        dest.writeString(this.mapwizeVenueId);
        dest.writeString(this.badgeType);
        dest.writeInt(this.picto);
        dest.writeInt(this.color);
        dest.writeInt(this.count);
        dest.writeByte(this.hideCount ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.tradEvent, 0);
        dest.writeList(this.channelIds);
    }

    public String getId() {
        return id;
    }

    public RealmList<String> getChannelIds() {
        return channelIds;
    }
}
