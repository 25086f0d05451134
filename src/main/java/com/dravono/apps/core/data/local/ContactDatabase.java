package com.dravono.apps.core.data.local;

import com.dravono.apps.core.data.db.room.AppDatabase;
import com.dravono.apps.core.data.db.room.ContactDao;
import com.dravono.apps.core.data.db.room.entity.ConnectionEntity;
import com.dravono.apps.core.data.db.room.entity.contact.ContactTagEntity;
import com.dravono.apps.core.data.db.room.entity.contact.TagEntity;
import com.dravono.apps.core.data.db.room.entity.contact.UserEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * The user's connections and contacts kept on the device (tables of the app's database), so that
 * the contacts show before the server answers.
 */
public class ContactDatabase {
    private final AppDatabase database;

    public ContactDatabase(AppDatabase database) {
        this.database = database;
    }

    private ContactDao contacts() {
        return this.database.contactDao();
    }

    public Single<List<UserEntity>> getContacts() {
        return Single.fromCallable(() -> contacts().getContacts());
    }

    public Single<List<TagEntity>> getTags() {
        return Single.fromCallable(() -> contacts().getTags());
    }

    public Single<List<UserEntity>> getContactsWithTag(String tag) {
        return Single.fromCallable(() -> contacts().getContactsWithTag(tag));
    }

    /** Keeps what the server gave in place of everything kept before. */
    public Completable saveContacts(List<UserEntity> users, List<ContactTagEntity> contactTags, List<TagEntity> tags) {
        return Completable.fromAction(() -> contacts().replaceAll(users, contactTags, tags));
    }

    public Completable deleteAll() {
        return Completable.fromAction(() -> contacts().replaceAll(new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
    }

    public Completable deleteContact(String id) {
        return Completable.fromAction(() -> contacts().deleteContact(id));
    }

    /** The qualification of a connection waiting to be sent, if there is one. */
    public ConnectionEntity getConnection(String id) {
        return contacts().getConnection(id);
    }

    public List<ConnectionEntity> getConnections() {
        return contacts().getConnections();
    }

    public void saveConnection(ConnectionEntity connection) {
        contacts().upsertConnection(connection);
    }

    public void deleteConnection(String id) {
        contacts().deleteConnection(id);
    }
}
