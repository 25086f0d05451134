package com.dravono.apps.core.ui.model;

import java.io.Serializable;

/**
 * A person the user can chat with, as the people and chat screens hand it over.
 */
public class ChatRoomModel implements Serializable {

    /**
     * Whether this model stands for the person of that id (people models say so).
     */
    public boolean matchesPerson(String personId) {
        return false;
    }

    /**
     * This model with the person's new presence (people models keep it).
     */
    public ChatRoomModel withStatus(ContactStatus status) {
        return this;
    }
}
