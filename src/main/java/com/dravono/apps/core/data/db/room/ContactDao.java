/*
 * Declares Room queries over contacts, tags, the contact_tags link table and connections, plus two
 * transactional methods that group deletes and inserts so that readers never see a half-applied
 * change. Contacts are kept as a whole snapshot: replaceAll clears all three contact tables and
 * inserts the given lists. Connections are upserted and deleted one at a time by id.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.dravono.apps.core.data.db.room.entity.ConnectionEntity;
import com.dravono.apps.core.data.db.room.entity.contact.ContactTagEntity;
import com.dravono.apps.core.data.db.room.entity.contact.TagEntity;
import com.dravono.apps.core.data.db.room.entity.contact.UserEntity;

import java.util.List;

/**
 * The user's connections and contacts kept on the device, with their tags, and the qualifications
 * of connections waiting to be sent.
 */
@Dao
public abstract class ContactDao {
    @Query("SELECT * FROM contacts")
    public abstract List<UserEntity> getContacts();

    @Query("SELECT * FROM tags ORDER BY name")
    public abstract List<TagEntity> getTags();

    /**
     * Only contacts that have a contact_tags row whose tag equals the argument come back, ordered
     * by name, so a contact with no links never matches.
     */
    @Query("SELECT contacts.* FROM contacts INNER JOIN contact_tags ON contact_tags.contactId = contacts.id"
            + " WHERE contact_tags.tag = :tag ORDER BY contacts.name")
    public abstract List<UserEntity> getContactsWithTag(String tag);

    @Query("DELETE FROM contacts WHERE id = :id")
    public abstract void deleteContactRow(String id);

    @Query("DELETE FROM contact_tags WHERE contactId = :id")
    public abstract void deleteContactTags(String id);

    @Query("DELETE FROM contacts")
    public abstract void deleteAllContacts();

    @Query("DELETE FROM contact_tags")
    public abstract void deleteAllContactTags();

    @Query("DELETE FROM tags")
    public abstract void deleteAllTags();

    /**
     * With REPLACE, a contact whose primary key already exists is deleted and inserted anew
     * instead of failing the whole batch; the same holds for the other REPLACE inserts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertContacts(List<UserEntity> contacts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertContactTags(List<ContactTagEntity> contactTags);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertTags(List<TagEntity> tags);

    /**
     * Returns null when no connection row has the id.
     */
    @Query("SELECT * FROM connections WHERE id = :id")
    public abstract ConnectionEntity getConnection(String id);

    @Query("SELECT * FROM connections")
    public abstract List<ConnectionEntity> getConnections();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void upsertConnection(ConnectionEntity connection);

    @Query("DELETE FROM connections WHERE id = :id")
    public abstract void deleteConnection(String id);

    @Transaction
    public void deleteContact(String id) {
        // Both deletes run in one transaction, the contact's tag links before its own row, so a
        // failure leaves the contact and its links as they were.
        deleteContactTags(id);
        deleteContactRow(id);
    }

    /** Replaces everything kept with what the server gave. */
    @Transaction
    public void replaceAll(List<UserEntity> contacts, List<ContactTagEntity> contactTags, List<TagEntity> tags) {
        // Everything is cleared before the inserts inside one transaction, so readers never see a
        // mix of old and new rows. Passing three empty lists therefore just empties the three
        // tables.
        deleteAllContactTags();
        deleteAllContacts();
        deleteAllTags();
        insertContacts(contacts);
        insertContactTags(contactTags);
        insertTags(tags);
    }
}
