package com.dravono.apps.core.data.db.room.entity.contact;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A tag the user gave to one or more of their connections.
 */
@Entity(tableName = "tags")
public final class TagEntity {
    /**
     * The key: tags named alike are one row; with the default text comparison, names differing in
     * case are separate rows.
     */
    @PrimaryKey
    @NonNull
    private final String name;

    public TagEntity(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return this.name;
    }
}
