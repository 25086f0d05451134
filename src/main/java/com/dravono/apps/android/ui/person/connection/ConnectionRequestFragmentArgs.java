/*
 * Carries the connection request screen's four arguments through a Bundle. The constructor rejects
 * a null userId or userName, so fromBundle fails when either key is missing. eventId and slots may
 * be null. toBundle writes the same four keys that fromBundle reads, so the two round-trip.
 */
package com.dravono.apps.android.ui.person.connection;

import android.os.Bundle;

import com.dravono.apps.android.ui.meet.SlotsGroup;

/**
 * The arguments of the connection request screen (Safe Args form, written by hand): the person
 * asked, the event it is sent from (or none), their name, and their free slots for a meeting.
 */
public final class ConnectionRequestFragmentArgs {
    private final String userId;
    private final String eventId;
    private final String userName;
    private final SlotsGroup slots;

    public ConnectionRequestFragmentArgs(String userId, String eventId, String userName, SlotsGroup slots) {
        // One check covers both required values, so the message names both, whichever one is
        // missing.
        if (userId == null || userName == null) {
            throw new IllegalArgumentException("Argument \"userId\" and \"userName\" are marked as non-null but were null.");
        }
        this.userId = userId;
        this.eventId = eventId;
        this.userName = userName;
        this.slots = slots;
    }

    public static ConnectionRequestFragmentArgs fromBundle(Bundle bundle) {
        // Sets the class loader used to deserialize the SlotsGroup read below.
        bundle.setClassLoader(ConnectionRequestFragmentArgs.class.getClassLoader());
        // A missing key reads as null, so a bundle without userId or userName throws from the
        // constructor.
        return new ConnectionRequestFragmentArgs(bundle.getString("userId"), bundle.getString("eventId"),
                bundle.getString("userName"), (SlotsGroup) bundle.getSerializable("slots"));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", this.userId);
        bundle.putString("eventId", this.eventId);
        bundle.putString("userName", this.userName);
        // Stored as Serializable, and a null slots value is written as null.
        bundle.putSerializable("slots", this.slots);
        return bundle;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getUserName() {
        return this.userName;
    }

    public SlotsGroup getSlots() {
        return this.slots;
    }
}
