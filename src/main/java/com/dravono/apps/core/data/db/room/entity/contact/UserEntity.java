/*
 * Room row of the contacts table for one saved connection or contact, with every field fixed at
 * construction; type tells which of the two it is, and the getters hand back the fields as stored.
 */
package com.dravono.apps.core.data.db.room.entity.contact;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * One of the user's connections or contacts as kept on the device (updateDate in epoch
 * milliseconds).
 */
@Entity(tableName = "contacts")
public final class UserEntity {
    @PrimaryKey
    @NonNull
    private final String id;
    @NonNull
    private final UserType type;
    @NonNull
    private final String name;
    private final String company;
    private final String position;
    /**
     * A single number beside the phoneNumbers list; the two are stored apart and nothing here
     * keeps them in step.
     */
    private final String phoneNumber;
    /**
     * Required, unlike phoneNumber; a List<String> column can only be stored through a type
     * converter of the database.
     */
    @NonNull
    private final List<String> phoneNumbers;
    /**
     * A Long, not long, so the column may be null.
     */
    private final Long updateDate;
    private final String website;

    public UserEntity(@NonNull String id, @NonNull UserType type, @NonNull String name, String company, String position,
                      String phoneNumber, @NonNull List<String> phoneNumbers, Long updateDate, String website) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.company = company;
        this.position = position;
        this.phoneNumber = phoneNumber;
        this.phoneNumbers = phoneNumbers;
        this.updateDate = updateDate;
        this.website = website;
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @NonNull
    public UserType getType() {
        return this.type;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    public String getCompany() {
        return this.company;
    }

    public String getPosition() {
        return this.position;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @NonNull
    public List<String> getPhoneNumbers() {
        // Returns the list object given to the constructor, not a copy.
        return this.phoneNumbers;
    }

    public Long getUpdateDate() {
        return this.updateDate;
    }

    public String getWebsite() {
        return this.website;
    }
}
