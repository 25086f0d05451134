package com.dravono.apps.android.ui.notification.list;

import com.dravono.apps.android.ui.notification.list.model.NotificationItem;
import com.dravono.apps.core.ui.base.ViewState;

import java.util.List;

/**
 * Represents the state of the view.
 */
public interface NotificationListState<T extends NotificationItem> extends ViewState {
    /**
     * Returns the total amount of unseen items.
     */
    int getUnseenCount();

    /**
     * True while a page fetch is shown as in progress.
     */
    boolean isLoading();

    int getTotalCount();

    /**
     * Returns all visible notifications.
     */
    List<T> getItems();
}
