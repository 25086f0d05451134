package com.dravono.apps.core.data.db.room.entity.contact;

/**
 * What a saved contact stands for: a user the user is connected with, or a contact of their own
 * (a scanned business card, a contact typed in).
 */
public enum UserType {
    /**
     * Stored by name in the contacts table, so renaming a constant leaves stored rows unreadable.
     */
    USER,
    CONTACT
}
