package com.dravono.apps.android.ui.meet;

import android.os.Bundle;

/**
 * Arguments of the slot selection of a meeting request (Safe Args form, written by hand): the
 * meeting being changed (null for a new one), the exhibitor, its contact user, the open slots and
 * the slot picked first.
 */
public final class SelectSlotFragmentArgs {
    private final Bundle arguments;

    private SelectSlotFragmentArgs(Bundle arguments) {
        this.arguments = arguments;
    }

    public String getMeetingId() {
        return arguments.getString("meetingId");
    }

    public String getExhibitorId() {
        return arguments.getString("exhibitorId");
    }

    public String getContactUserId() {
        return arguments.getString("contactUserId");
    }

    public SlotsGroup getSlotsGroup() {
        return (SlotsGroup) arguments.getSerializable("slotsGroup");
    }

    public Slot getDefaultSlot() {
        return (Slot) arguments.getSerializable("defaultSlot");
    }

    public Bundle toBundle() {
        return new Bundle(arguments);
    }

    public static SelectSlotFragmentArgs fromBundle(Bundle bundle) {
        return new SelectSlotFragmentArgs(new Bundle(bundle));
    }

    public static final class Builder {
        private final Bundle arguments = new Bundle();

        public Builder(String meetingId, String exhibitorId, String contactUserId, SlotsGroup slotsGroup, Slot defaultSlot) {
            arguments.putString("meetingId", meetingId);
            arguments.putString("exhibitorId", exhibitorId);
            arguments.putString("contactUserId", contactUserId);
            arguments.putSerializable("slotsGroup", slotsGroup);
            arguments.putSerializable("defaultSlot", defaultSlot);
        }

        public SelectSlotFragmentArgs build() {
            return new SelectSlotFragmentArgs(arguments);
        }
    }
}
