package com.dravono.apps.android.ui.meet;

import android.os.Bundle;

/**
 * Arguments of the first step of booking a meeting (Safe Args form, written by hand): the person
 * (userId) or the exhibitor to meet, the name shown (or the exhibitor's contact user), their free
 * slots, the slot picked first (or none) and the destination the flow returns to once booked
 * (0: the screen it started from).
 */
public final class SelectSlotFragmentArgs {
    private final Bundle arguments;

    private SelectSlotFragmentArgs(Bundle arguments) {
        this.arguments = arguments;
    }

    public String getUserId() {
        return arguments.getString("userId");
    }

    public String getExhibitorId() {
        return arguments.getString("exhibitorId");
    }

    public String getUserName() {
        return arguments.getString("userName");
    }

    public SlotsGroup getSlotsGroup() {
        return (SlotsGroup) arguments.getSerializable("slotsGroup");
    }

    /**
     * Null when no slot was picked before the step.
     */
    public Slot getDefaultSlot() {
        return (Slot) arguments.getSerializable("defaultSlot");
    }

    /**
     * 0 when no destination was set.
     */
    public int getDestination() {
        return arguments.getInt("destination");
    }

    /**
     * A copy: a caller adding keys, as the slot step does, leaves these arguments as they are.
     */
    public Bundle toBundle() {
        return new Bundle(arguments);
    }

    public static SelectSlotFragmentArgs fromBundle(Bundle bundle) {
        // Copied, so later changes to the given bundle do not reach these arguments.
        return new SelectSlotFragmentArgs(new Bundle(bundle));
    }

    public static final class Builder {
        private final Bundle arguments = new Bundle();

        public Builder(String userId, String exhibitorId, String userName, SlotsGroup slotsGroup, Slot defaultSlot) {
            arguments.putString("userId", userId);
            arguments.putString("exhibitorId", exhibitorId);
            arguments.putString("userName", userName);
            arguments.putSerializable("slotsGroup", slotsGroup);
            arguments.putSerializable("defaultSlot", defaultSlot);
        }

        public Builder setDestination(int destination) {
            arguments.putInt("destination", destination);
            return this;
        }

        public SelectSlotFragmentArgs build() {
            // Shares the builder's bundle: a setDestination after build still reaches the built
            // arguments.
            return new SelectSlotFragmentArgs(arguments);
        }
    }
}
