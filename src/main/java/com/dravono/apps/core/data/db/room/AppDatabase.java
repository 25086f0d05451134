/*
 * Declares the Room database over six entity tables at schema version 2. Room generates the
 * concrete class, and callers reach the tables only through the two abstract DAO accessors. A
 * database still at version 1 is upgraded by MIGRATION_1_2. Converters tells Room how to store
 * zoned times, UserType values and lists of text in SQLite columns.
 */
package com.dravono.apps.core.data.db.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dravono.apps.core.data.db.room.entity.ConnectionEntity;
import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.core.data.db.room.entity.ScannedUserEntity;
import com.dravono.apps.core.data.db.room.entity.contact.ContactTagEntity;
import com.dravono.apps.core.data.db.room.entity.contact.TagEntity;
import com.dravono.apps.core.data.db.room.entity.contact.UserEntity;
import com.dravono.apps.core.data.db.room.entity.contact.UserType;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's database on the device.
 */
@Database(entities = {ScanEntity.class, ScannedUserEntity.class, UserEntity.class, TagEntity.class, ContactTagEntity.class, ConnectionEntity.class}, version = 2, exportSchema = false)
@TypeConverters(AppDatabase.Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    public static final String NAME = "dravono.db";

    public abstract ScanDao scanDao();

    public abstract ContactDao contactDao();

    /** Version 2 adds the qualifications of connections waiting to be sent. */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Column types and nullability must match what Room derives from ConnectionEntity, or
            // Room rejects the schema after migrating. tags is TEXT because its list goes through
            // fromLines, and IF NOT EXISTS lets the statement run where the table already exists.
            database.execSQL("CREATE TABLE IF NOT EXISTS `connections` (`id` TEXT NOT NULL, `rating` REAL, `note` TEXT, `tags` TEXT, PRIMARY KEY(`id`))");
        }
    };

    /** Times are stored as epoch milliseconds and read back in the device's time zone. */
    public static final class Converters {
        @TypeConverter
        public static Long fromTime(ZonedDateTime time) {
            return time == null ? null : time.toInstant().toEpochMilli();
        }

        @TypeConverter
        public static ZonedDateTime toTime(Long millis) {
            // Only the instant survives a round trip: 10:00 at +02:00 is stored as the millis of
            // 08:00 UTC, and a device set to UTC reads it back as 08:00Z.
            return millis == null ? null : ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
        }

        @TypeConverter
        public static String fromUserType(UserType type) {
            return type.name();
        }

        @TypeConverter
        public static UserType toUserType(String name) {
            // A stored name that is not a UserType constant makes valueOf throw
            // IllegalArgumentException.
            return UserType.valueOf(name);
        }

        /** A list of texts is kept as one text, one line each (none as null). */
        @TypeConverter
        public static String fromLines(List<String> lines) {
            return lines == null ? null : String.join("\n", lines);
        }

        @TypeConverter
        public static List<String> toLines(String text) {
            // Reverses fromLines: a text holding a, a line break and b becomes the mutable list
            // [a, b]. An empty text, which is how an empty list is stored, becomes an empty list
            // rather than a list holding one empty string.
            return text == null ? null : text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split("\n")));
        }
    }
}
