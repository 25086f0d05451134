package com.dravono.apps.legacy.bo.subscription;

import com.google.gson.JsonObject;
import com.dravono.apps.android.coreapi.MeQuery;

import app.util.JsonHelper;

/**
 * What the sign-up knows of the user's account: the e-mail, the first name, whether a password
 * must still be chosen, and the event the user was invited to (with a pending profile or not).
 */
public class InfosSubscription {
    public String email;
    public boolean changePassword;
    public boolean hasProfil;
    public String eventID;
    public String firstName;
    public String eventName;
    public boolean eventISEnded;

    /**
     * Only the e-mail, the first name and the password flag are set; the event fields keep their
     * defaults of null and false.
     */
    public InfosSubscription(MeQuery.Me me) {
        this.email = me.getEmail();
        this.firstName = me.getFirstName();
        this.changePassword = me.getChangePassword();
    }

    /**
     * Each key has the same spelling as its field; what an absent key yields is up to JsonHelper.
     */
    public InfosSubscription(JsonObject json) {
        this.email = JsonHelper.getJsonString(json, "email");
        this.changePassword = JsonHelper.getJsonBoolean(json, "changePassword");
        this.hasProfil = JsonHelper.getJsonBoolean(json, "hasProfil");
        this.eventID = JsonHelper.getJsonString(json, "eventID");
        this.firstName = JsonHelper.getJsonString(json, "firstName");
        this.eventName = JsonHelper.getJsonString(json, "eventName");
        this.eventISEnded = JsonHelper.getJsonBoolean(json, "eventISEnded");
    }
}
