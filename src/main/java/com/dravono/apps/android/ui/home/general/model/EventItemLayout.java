/*
 * Three layout choices for an event item; EventItem defaults to SMALL.
 */
package com.dravono.apps.android.ui.home.general.model;

public enum EventItemLayout {
    BIG,
    SMALL,
    CARD
}
