/*
 * An immutable record of the signed-in user's profile. It is set once through the constructor and
 * read through getters, and it derives two values: the full name and the primary e-mail. @Keep
 * keeps the class and its members through code shrinking, which the stored field names depend on.
 */
package com.dravono.apps.data.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The signed-in user as stored by SessionManager (JSON through Gson, so field names are the stored
 * keys).
 */
@Keep
public final class SelfUser {
    private final String userId;
    private final String firstName;
    private final String lastName;
    private final List<String> emails;
    private final boolean registered;
    private final String position;
    private final String company;
    private final String image;
    private final String swapcodeUrl;
    private final boolean hidePresenceStatus;

    public SelfUser(String userId, String firstName, String lastName, List<String> emails, boolean registered,
                    String position, String company, String image, String swapcodeUrl, boolean hidePresenceStatus) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        // The list is stored as given, so later changes the caller makes to it show through
        // getEmails.
        this.emails = emails;
        this.registered = registered;
        this.position = position;
        this.company = company;
        this.image = image;
        this.swapcodeUrl = swapcodeUrl;
        this.hidePresenceStatus = hidePresenceStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * First and last name joined by a space.
     */
    public String getName() {
        // A null part is written as the word null. A user with only the first name "Kim" gives
        // "Kim null".
        return firstName + " " + lastName;
    }

    public List<String> getEmails() {
        return emails;
    }

    /**
     * The first of the user's e-mail addresses, or null when there is none.
     */
    public String getPrimaryEmail() {
        // A null list and an empty list both give null, so callers need only one null check.
        return emails == null || emails.isEmpty() ? null : emails.get(0);
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getImage() {
        return image;
    }

    public String getSwapcodeUrl() {
        return swapcodeUrl;
    }

    public boolean getHidePresenceStatus() {
        return hidePresenceStatus;
    }
}
