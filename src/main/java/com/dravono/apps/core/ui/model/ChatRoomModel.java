package com.dravono.apps.core.ui.model;

import java.io.Serializable;

/**
 * A person the user can chat with, as the people and chat screens hand it over.
 */
public class ChatRoomModel implements Serializable {
    private final String id;
    private final String userId;
    private final String firstName;
    private final String lastName;
    private final String jobTitle;
    private final String organization;
    private final String photoUrl;
    private final ContactStatus status;

    public ChatRoomModel(String id, String userId, String firstName, String lastName, String jobTitle,
                         String organization, String photoUrl, ContactStatus status) {
        this.id = id;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.jobTitle = jobTitle;
        this.organization = organization;
        this.photoUrl = photoUrl;
        this.status = status;
    }

    public String getId() {
        return this.id;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    /**
     * First and last name, the missing ones left out.
     */
    public String getName() {
        String first = this.firstName != null ? this.firstName : "";
        String last = this.lastName != null ? this.lastName : "";
        return (first + " " + last).trim();
    }

    public String getJobTitle() {
        return this.jobTitle;
    }

    public String getOrganization() {
        return this.organization;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public ContactStatus getStatus() {
        return this.status;
    }
}
