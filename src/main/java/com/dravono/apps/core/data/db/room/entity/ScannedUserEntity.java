/*
 * Room row of the scanned_users table for a person an offline scan resolved to; every field is
 * fixed at construction and only the id is required.
 */
package com.dravono.apps.core.data.db.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A person an offline scan resolved to once synced.
 */
@Entity(tableName = "scanned_users")
public final class ScannedUserEntity {
    /**
     * The row key: ScanDao.upsertScannedUser replaces the stored person with the same id, so
     * saving one person twice leaves a single row.
     */
    @PrimaryKey
    @NonNull
    private final String id;
    private final String userId;
    private final String firstName;
    private final String lastName;
    private final String jobTitle;
    private final String organization;
    private final String photoUrl;

    public ScannedUserEntity(@NonNull String id, String userId, String firstName, String lastName, String jobTitle,
                             String organization, String photoUrl) {
        this.id = id;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.jobTitle = jobTitle;
        this.organization = organization;
        this.photoUrl = photoUrl;
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getJobTitle() {
        return this.jobTitle;
    }

    public String getOrganization() {
        return this.organization;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }
}
