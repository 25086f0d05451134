/*
 * Assigns the given FilterCommunicator to a FilterFragment's communicator field.
 */
package com.dravono.apps.android.ui.filter;

public final class FilterCommunicatorSetter {
    public static final void setCommunicator(FilterFragment filterFragment, FilterCommunicator filterCommunicator) {
        filterFragment.communicator = filterCommunicator;
    }
}
