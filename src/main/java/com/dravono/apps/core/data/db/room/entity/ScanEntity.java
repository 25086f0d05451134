/*
 * Room row of the scans table for one offline scan, immutable once built; equality, hashing and
 * text all cover the four fields, so two scans with the same code and time but different ids are
 * not equal.
 */
package com.dravono.apps.core.data.db.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.threeten.bp.ZonedDateTime;

import java.io.Serializable;
import java.util.Objects;

/**
 * A code scanned while offline, kept until a sync sends it; isSuccess turns false when a sync could
 * not resolve it.
 */
@Entity(tableName = "scans")
public final class ScanEntity implements Serializable {
    /**
     * Generated by Room: a scan built with id 0 gets a new id on insert, which ScanDao.upsertScan
     * returns.
     */
    @PrimaryKey(autoGenerate = true)
    private final long id;
    private final String code;
    /**
     * ScanDao.getScans orders scans by this column, oldest first.
     */
    private final ZonedDateTime timestamp;
    private final boolean isSuccess;

    public ScanEntity(long id, String code, ZonedDateTime timestamp, boolean isSuccess) {
        this.id = id;
        this.code = code;
        this.timestamp = timestamp;
        this.isSuccess = isSuccess;
    }

    public long getId() {
        return this.id;
    }

    public String getCode() {
        return this.code;
    }

    public ZonedDateTime getTimestamp() {
        return this.timestamp;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also turns away null.
        if (!(other instanceof ScanEntity)) {
            return false;
        }
        ScanEntity scan = (ScanEntity) other;
        // Objects.equals lets code and timestamp be null on either side.
        return this.id == scan.id && this.isSuccess == scan.isSuccess && Objects.equals(this.code, scan.code)
                && Objects.equals(this.timestamp, scan.timestamp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.code, this.timestamp, this.isSuccess);
    }

    @Override
    public String toString() {
        return "ScanEntity(id=" + this.id + ", code=" + this.code + ", timestamp=" + this.timestamp + ", isSuccess=" + this.isSuccess + ")";
    }
}
