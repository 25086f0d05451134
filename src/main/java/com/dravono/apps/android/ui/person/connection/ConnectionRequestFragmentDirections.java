package com.dravono.apps.android.ui.person.connection;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dravono.apps.android.sparkchange.R;

/**
 * The actions of the connection request screen (Safe Args form, written by hand).
 */
public final class ConnectionRequestFragmentDirections {
    /**
     * Holds only static actions and is never instantiated.
     */
    private ConnectionRequestFragmentDirections() {
    }

    /**
     * The first step of booking a meeting with the person (its arguments are built apart).
     */
    public static NavDirections actionRequestMeeting() {
        // The action carries an empty argument bundle.
        return new ActionOnlyNavDirections(R.id.actionRequestMeeting);
    }
}
