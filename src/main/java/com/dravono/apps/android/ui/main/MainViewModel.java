package com.dravono.apps.android.ui.main;

import com.dravono.apps.core.ui.base.BaseViewModel;

/**
 * The main screen's state. It starts with no unread notifications or messages and with the event
 * list in the navigation; the notification and chat screens bring the counts.
 */
public final class MainViewModel extends BaseViewModel<MainViewState> {
    public MainViewModel() {
        setState(new MainViewState(0, 0, false));
    }
}
