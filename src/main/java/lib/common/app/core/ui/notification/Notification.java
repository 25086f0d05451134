package lib.common.app.core.ui.notification;

/**
 * Something shown to the user inside the app while it is open.
 */
public abstract class Notification {
}
