/*
 * Room row of contact_tags linking one contact to one tag; the key is the pair, so a contact holds
 * each tag at most once while one tag may sit on many contacts.
 */
package com.dravono.apps.core.data.db.room.entity.contact;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A tag carried by a saved contact.
 */
@Entity(tableName = "contact_tags", primaryKeys = {"contactId", "tag"})
public final class ContactTagEntity {
    @NonNull
    private final String contactId;
    @NonNull
    private final String tag;

    public ContactTagEntity(@NonNull String contactId, @NonNull String tag) {
        this.contactId = contactId;
        this.tag = tag;
    }

    @NonNull
    public String getContactId() {
        return this.contactId;
    }

    @NonNull
    public String getTag() {
        return this.tag;
    }
}
