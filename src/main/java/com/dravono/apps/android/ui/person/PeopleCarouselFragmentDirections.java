package com.dravono.apps.android.ui.person;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.meet.SlotsGroup;
import com.dravono.apps.android.ui.person.connection.ConnectionRequestFragmentArgs;
import com.dravono.apps.android.ui.person.mask.ProfileMask;
import com.dravono.apps.core.ui.model.Company;

/**
 * The actions of the people carousel (Safe Args form, written by hand).
 */
public final class PeopleCarouselFragmentDirections {
    private PeopleCarouselFragmentDirections() {
    }

    /**
     * The user's own profile with the changes an event profile waits for (userProfile) over it.
     */
    public static NavDirections actionMaskedProfile(ProfileMask userProfile, ProfileMask eventProfile) {
        // These keys must match the argument names of actionMaskedProfile in the navigation graph.
        Bundle arguments = new Bundle();
        arguments.putSerializable("userProfile", userProfile);
        arguments.putSerializable("eventProfile", eventProfile);
        return new Action(R.id.actionMaskedProfile, arguments);
    }

    /**
     * The connection request to a person, with their free slots for a meeting if any.
     */
    public static NavDirections actionSendMeetingRequest(String userId, String firstName, String eventId, SlotsGroup availabilities) {
        // ConnectionRequestFragmentArgs takes eventId before firstName, unlike the parameters of
        // this method.
        Bundle arguments = new ConnectionRequestFragmentArgs(userId, eventId, firstName, availabilities).toBundle();
        return new Action(R.id.actionSendMeetingRequest, arguments);
    }

    /**
     * The first step of booking a meeting with the person (its arguments are built apart).
     */
    public static NavDirections actionRequestMeeting() {
        return new Action(R.id.actionRequestMeeting, new Bundle());
    }

    /**
     * A company: the person's (the user's own to edit, when they are its admin).
     */
    public static NavDirections actionOpenCompany(Company company) {
        // The key "company" must match the destination's argument name.
        Bundle arguments = new Bundle();
        arguments.putSerializable("company", company);
        return new Action(R.id.actionOpenCompany, arguments);
    }

    /**
     * The company search, to join a company (or create one) when the user has none.
     */
    public static NavDirections actionEditCompanies() {
        return new Action(R.id.actionEditCompanies, new Bundle());
    }

    /**
     * Hands out the bundle it was given as it is, so later changes to that bundle show in
     * getArguments.
     */
    static final class Action implements NavDirections {
        private final int actionId;
        private final Bundle arguments;

        Action(int actionId, Bundle arguments) {
            this.actionId = actionId;
            this.arguments = arguments;
        }

        @Override
        public int getActionId() {
            return this.actionId;
        }

        @Override
        public Bundle getArguments() {
            return this.arguments;
        }
    }
}
