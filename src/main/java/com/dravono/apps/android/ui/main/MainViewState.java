package com.dravono.apps.android.ui.main;

import com.dravono.apps.core.ui.base.ViewState;

/**
 * The main screen's tab badges (unread notifications, unread messages) and whether the event list
 * is left out of the navigation.
 */
public final class MainViewState implements ViewState {
    private final int unreadNotificationCount;
    private final int unreadMessageCount;
    private final boolean disableEventList;

    /**
     * Immutable; each change to a badge or to the event list builds a new state.
     */
    public MainViewState(int unreadNotificationCount, int unreadMessageCount, boolean disableEventList) {
        this.unreadNotificationCount = unreadNotificationCount;
        this.unreadMessageCount = unreadMessageCount;
        this.disableEventList = disableEventList;
    }

    public int getUnreadNotificationCount() {
        return this.unreadNotificationCount;
    }

    public int getUnreadMessageCount() {
        return this.unreadMessageCount;
    }

    public boolean getDisableEventList() {
        return this.disableEventList;
    }
}
