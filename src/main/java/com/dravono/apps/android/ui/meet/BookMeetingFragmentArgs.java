package com.dravono.apps.android.ui.meet;

import android.os.Bundle;

/**
 * Arguments of the confirm step of booking a meeting (Safe Args form, written by hand): the person
 * (userId) or exhibitor to meet, the slot and place chosen, and the destination to return to once
 * booked (0: out of the booking flow).
 */
public final class BookMeetingFragmentArgs {
    private final Bundle arguments;

    private BookMeetingFragmentArgs(Bundle arguments) {
        this.arguments = arguments;
    }

    public String getUserId() {
        return arguments.getString("userId");
    }

    public String getExhibitorId() {
        return arguments.getString("exhibitorId");
    }

    public Slot getSelectedSlot() {
        // A missing key gives null. A value of another type under the key fails with
        // ClassCastException.
        return (Slot) arguments.getSerializable("selectedSlot");
    }

    public Place getPlace() {
        return (Place) arguments.getSerializable("place");
    }

    public int getAfterBookingDestinationId() {
        // A missing key reads as 0, the same as returning out of the booking flow.
        return arguments.getInt("afterBookingDestinationId");
    }

    public Bundle toBundle() {
        // Returns a copy, so callers cannot change the bundle this instance reads.
        return new Bundle(arguments);
    }

    public static BookMeetingFragmentArgs fromBundle(Bundle bundle) {
        // Copies the incoming bundle, so later changes to it do not reach these arguments.
        return new BookMeetingFragmentArgs(new Bundle(bundle));
    }

    public static final class Builder {
        private final Bundle arguments = new Bundle();

        public Builder(String userId, String exhibitorId, Slot selectedSlot, Place place, int afterBookingDestinationId) {
            arguments.putString("userId", userId);
            arguments.putString("exhibitorId", exhibitorId);
            arguments.putSerializable("selectedSlot", selectedSlot);
            arguments.putSerializable("place", place);
            arguments.putInt("afterBookingDestinationId", afterBookingDestinationId);
        }

        public BookMeetingFragmentArgs build() {
            // No copy is made here; the Builder has no setters, so its bundle stays as the
            // constructor filled it.
            return new BookMeetingFragmentArgs(arguments);
        }
    }
}
