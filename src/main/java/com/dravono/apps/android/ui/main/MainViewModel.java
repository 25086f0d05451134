package com.dravono.apps.android.ui.main;

import com.dravono.apps.core.data.ChatRepository;
import com.dravono.apps.core.data.NotificationRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.data.SessionMode;

import io.reactivex.rxjava3.disposables.Disposable;
import timber.log.Timber;

/**
 * The main screen's state. It starts with no unread notifications or messages and with the event
 * list in the navigation; the notification screens bring their count, the chat its unread count.
 */
public final class MainViewModel extends BaseViewModel<MainViewState> {
    private final NotificationRepository notificationRepository;
    private final ChatRepository chatRepository;
    private Disposable unreadMessages;

    public MainViewModel(NotificationRepository notificationRepository, ChatRepository chatRepository) {
        this.notificationRepository = notificationRepository;
        this.chatRepository = chatRepository;
        // No unread notifications or messages, event list shown.
        setState(new MainViewState(0, 0, false));
    }

    /**
     * The notifications tab's badge follows the unseen count, read once now.
     */
    @Override
    public void onInit() {
        // Each count replaces only the notification count; the other values are copied from the
        // current state.
        addDisposable(notificationRepository.unseenCount().observeOn(getMainScheduler()).subscribe(count -> {
            MainViewState state = getCurrentState();
            setState(new MainViewState(count, state.getUnreadMessageCount(), state.getDisableEventList()));
        }));
        // Refreshed after subscribing, so the new count reaches the subscription above.
        notificationRepository.refreshUnseenCount();
    }

    /**
     * A signed-in user's unread chat count (channels with unread messages) shows on the chat tab,
     * from the server's count and then its live updates.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Subscribes at most once per view model, and only when signed in. After an error the
        // field stays set, so later starts do not subscribe again.
        if (unreadMessages != null || getSessionMode() != SessionMode.LOGGED_IN) {
            return;
        }
        unreadMessages = chatRepository.observeUnreadCount()
                .subscribeOn(getIoScheduler())
                .observeOn(getMainScheduler())
                .subscribe(count -> {
                    MainViewState state = getCurrentState();
                    setState(new MainViewState(state.getUnreadNotificationCount(), count, state.getDisableEventList()));
                }, error -> Timber.e(error, "Error observing the unread chat count"));
        // Added to the disposables so it is cleared with the view model.
        addDisposable(unreadMessages);
    }
}
