package com.dravono.apps.android.notification;

/**
 * The app's notifications; held by the application for the life of the process.
 */
public final class NotificationManager {
}
