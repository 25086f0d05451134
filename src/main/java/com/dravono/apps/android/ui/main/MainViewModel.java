package com.dravono.apps.android.ui.main;

import com.dravono.apps.core.data.NotificationRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;

/**
 * The main screen's state. It starts with no unread notifications or messages and with the event
 * list in the navigation; the notification and chat screens bring the counts.
 */
public final class MainViewModel extends BaseViewModel<MainViewState> {
    private final NotificationRepository notificationRepository;

    public MainViewModel(NotificationRepository notificationRepository) {
        this.notificationRepository = notificationRepository;
        setState(new MainViewState(0, 0, false));
    }

    /**
     * The notifications tab's badge follows the unseen count, read once now.
     */
    @Override
    public void onInit() {
        addDisposable(notificationRepository.unseenCount().observeOn(getMainScheduler()).subscribe(count -> {
            MainViewState state = getCurrentState();
            setState(new MainViewState(count, state.getUnreadMessageCount(), state.getDisableEventList()));
        }));
        notificationRepository.refreshUnseenCount();
    }
}
