/*
 * Lists the three states SessionManager derives from stored credentials.
 */
package com.dravono.apps.data;

public enum SessionMode {
    LOGGED_IN,
    LOGGED_OUT,
    GUEST_MODE;
}
