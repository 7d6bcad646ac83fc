/*
 * Provides one shared Room database per process holding VideoItem rows, with list-of-string fields
 * stored through ListStringConverter. Callers get it through getDatabase, which builds it on first
 * use and returns that same instance afterward. Reads and writes go through videoItemDao.
 */
package com.calvavel.videoapps.databases;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calvavel.videoapps.dao.VideoItemDao;
import com.calvavel.videoapps.models.VideoItem;
import com.calvavel.videoapps.typeConverters.ListStringConverter;

@Database(entities = { VideoItem.class},
        version = 1)
@TypeConverters({ListStringConverter.class })
public abstract class TokplayDatabase extends RoomDatabase {

    public abstract VideoItemDao videoItemDao();

    // Volatile so that a thread which skips the lock still sees an instance that another thread
    // has fully built.
    private static volatile TokplayDatabase INSTANCE;
    public static TokplayDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (TokplayDatabase.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                if (INSTANCE == null) {
                    // Uses the application context so the long-lived singleton does not hold a
                    // shorter-lived context. TokVideosData is the database file name.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            TokplayDatabase.class, "TokVideosData")
                            .addCallback(sRoomDatabaseCallback)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Only delegates to the base implementation, so opening the database adds no behavior of its
    // own.
    private static RoomDatabase.Callback sRoomDatabaseCallback = new RoomDatabase.Callback() {
        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db) {
            super.onOpen(db);
        }
    };


    // Moves schema version 1 to 2 by creating feed_stream_table if it is absent. The VideoItem
    // table is not touched.
    static final Migration MIGRATION_1_TO_2 = new Migration(1,2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `feed_stream_table` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `summary` TEXT, `cdnAmpUrl` TEXT, `engagement` INTEGER NOT NULL, `keywords` TEXT, `canonicalUrl` TEXT, `unread` INTEGER NOT NULL, `crawled` INTEGER NOT NULL, `author` TEXT, `origin` TEXT, `alternate` TEXT, `published` INTEGER NOT NULL, `title` TEXT, `ampUrl` TEXT, `engagementRate` REAL NOT NULL, `originId` TEXT, `enclosure` TEXT, `fingerprint` TEXT, `visual` TEXT, `id` TEXT, `recrawled` INTEGER NOT NULL, `updateCount` INTEGER NOT NULL)");
        }
    };

}
