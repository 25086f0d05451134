/*
 * Carries up to ten boolean preference changes as Apollo Input values and hands them to the shared
 * writer in Core_UserInput when the request is marshalled. Both constructors fill one array whose
 * positions line up with the names table, and the marshaller passes the two together, so they must
 * keep the same order and length.
 */
package com.dravono.apps.android.coreapi.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Changes to the signed-in user's preferences (part of Core_UserInput): only the fields given are sent.
 */
public final class Core_UserPreferencesInput implements InputType {
    /**
     * Wire names indexed like fields: the name at position i is written for the value at position
     * i, so reordering one without the other sends values under the wrong keys.
     */
    private static final String[] NAMES = {"receiveEmails", "receivePushNotifications", "receiveMeetingReminders",
            "receiveChatNotifications", "receiveConnectionRequests", "showEmail", "showPhone", "showInAttendeeList",
            "allowMeetingRequests", "hidePresenceStatus"};
    private final Input<?>[] fields;

    public Core_UserPreferencesInput(Input<Boolean> receiveEmails, Input<Boolean> receivePushNotifications,
                                     Input<Boolean> receiveMeetingReminders, Input<Boolean> receiveChatNotifications,
                                     Input<Boolean> receiveConnectionRequests, Input<Boolean> showEmail,
                                     Input<Boolean> showPhone, Input<Boolean> showInAttendeeList,
                                     Input<Boolean> allowMeetingRequests, Input<Boolean> hidePresenceStatus) {
        this.fields = new Input<?>[]{receiveEmails, receivePushNotifications, receiveMeetingReminders,
                receiveChatNotifications, receiveConnectionRequests, showEmail, showPhone, showInAttendeeList,
                allowMeetingRequests, hidePresenceStatus};
    }

    /**
     * Kotlin default-argument bridge: each set bit of the mask leaves its field out (absent).
     */
    public Core_UserPreferencesInput(Input receiveEmails, Input receivePushNotifications, Input receiveMeetingReminders,
                                     Input receiveChatNotifications, Input receiveConnectionRequests, Input showEmail,
                                     Input showPhone, Input showInAttendeeList, Input allowMeetingRequests,
                                     Input hidePresenceStatus, int mask, DefaultConstructorMarker marker) {
        this(receiveEmails, receivePushNotifications, receiveMeetingReminders, receiveChatNotifications,
                receiveConnectionRequests, showEmail, showPhone, showInAttendeeList, allowMeetingRequests, hidePresenceStatus);
        // Bit i matches constructor argument i, and only bits 0 to 9 are looked at; for example
        // mask 5 (binary 101) makes receiveEmails and receiveMeetingReminders absent while the
        // other eight keep what was passed.
        for (int i = 0; i < fields.length; i++) {
            if ((mask & (1 << i)) != 0) {
                fields[i] = Input.absent();
            }
        }
    }

    @Override
    public InputFieldMarshaller marshaller() {
        // The array is read when marshalling runs, so it holds the values left after any mask was
        // applied.
        return writer -> Core_UserInput.write(writer, NAMES, fields);
    }
}
