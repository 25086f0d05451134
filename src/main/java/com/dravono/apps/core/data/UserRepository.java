package com.dravono.apps.core.data;

import com.dravono.apps.core.data.db.room.entity.person.PersonStatusEntity;
import com.jakewharton.rxrelay3.PublishRelay;

import io.reactivex.rxjava3.core.Observable;
import kotlin.Pair;

/**
 * The users and contacts of the core API.
 */
public final class UserRepository {
    private final PublishRelay<Pair<String, PersonStatusEntity>> personStatuses = PublishRelay.create();

    /**
     * Each person's presence as it changes (person id and new status).
     */
    public Observable<Pair<String, PersonStatusEntity>> personStatusChanges() {
        return this.personStatuses;
    }
}
