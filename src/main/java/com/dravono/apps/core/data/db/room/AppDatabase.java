package com.dravono.apps.core.data.db.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.core.data.db.room.entity.ScannedUserEntity;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

/**
 * The app's database on the device.
 */
@Database(entities = {ScanEntity.class, ScannedUserEntity.class}, version = 1, exportSchema = false)
@TypeConverters(AppDatabase.Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    public static final String NAME = "dravono.db";

    public abstract ScanDao scanDao();

    /** Times are stored as epoch milliseconds and read back in the device's time zone. */
    public static final class Converters {
        @TypeConverter
        public static Long fromTime(ZonedDateTime time) {
            return time == null ? null : time.toInstant().toEpochMilli();
        }

        @TypeConverter
        public static ZonedDateTime toTime(Long millis) {
            return millis == null ? null : ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
        }
    }
}
