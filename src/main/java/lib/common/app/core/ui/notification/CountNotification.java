package lib.common.app.core.ui.notification;

/**
 * The number of unread notifications changed; a null count means it is no longer known (cleared).
 */
public class CountNotification extends Notification {
    /**
     * Boxed so that null can mean cleared; unboxing it without a null check throws
     * NullPointerException.
     */
    private final Integer count;

    public CountNotification(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return this.count;
    }
}
