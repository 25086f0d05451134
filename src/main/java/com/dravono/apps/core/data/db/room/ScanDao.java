/*
 * Room queries over the scans and scanned_users tables: scans come back oldest first, and both
 * kinds of row are saved by replacing any row with the same key.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.core.data.db.room.entity.ScannedUserEntity;

import java.util.List;

/**
 * The offline scans and the people they resolved to.
 */
@Dao
public interface ScanDao {
    @Query("SELECT * FROM scans ORDER BY timestamp")
    List<ScanEntity> getScans();

    /**
     * Returns the row id; a scan built with id 0 is given a new generated id, while any other id
     * replaces the row that has it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long upsertScan(ScanEntity scan);

    @Delete
    void deleteScan(ScanEntity scan);

    @Query("DELETE FROM scans")
    void deleteAllScans();

    @Query("SELECT * FROM scanned_users")
    List<ScannedUserEntity> getScannedUsers();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsertScannedUser(ScannedUserEntity user);
}
