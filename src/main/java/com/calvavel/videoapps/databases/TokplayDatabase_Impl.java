/*
 * Implements the database for schema version 1 with a single VideoItem table. createOpenHelper
 * installs a RoomOpenHelper delegate that creates, drops and validates that table, and records an
 * identity hash in room_master_table for later opens to compare against. On open, the delegate
 * stores the handle and starts the invalidation tracker before running builder callbacks. The DAO
 * is created lazily and shared for each database instance. clearAllTables empties VideoItem, then
 * checkpoints and vacuums the file.
 */
package com.calvavel.videoapps.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calvavel.videoapps.dao.VideoItemDao;
import com.calvavel.videoapps.dao.VideoItemDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TokplayDatabase_Impl extends TokplayDatabase {
  // Volatile so that the unlocked read in videoItemDao sees a DAO published by another thread.
  private volatile VideoItemDao _videoItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match the @Database version. The two strings after the delegate are
    // the identity hash and a legacy hash, which RoomOpenHelper checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // videoId is the primary key and is NOT NULL. An insert that repeats an existing videoId
        // violates the key unless the statement sets a conflict rule.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoItem` (`image` TEXT, `addedBy` TEXT, `smsShare` INTEGER NOT NULL, `facebookShare` INTEGER NOT NULL, `whatsAppShare` INTEGER NOT NULL, `dateModified` TEXT, `videoId` TEXT NOT NULL, `title` TEXT, `dateCreated` TEXT, `pin` TEXT, `twitterShare` INTEGER NOT NULL, `videoUrl` TEXT, `V` INTEGER NOT NULL, `genre` TEXT, `instagramShare` INTEGER NOT NULL, `totalViews` INTEGER NOT NULL, `id` TEXT, `postScheduleDatetime` TEXT, `category` TEXT, `slug` TEXT, `addedById` TEXT, `status` TEXT, `isLiked` INTEGER NOT NULL, PRIMARY KEY(`videoId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Keeps the hash in fixed row 42. INSERT OR REPLACE leaves exactly one such row even when
        // tables are created again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"70ffec34ae5414b51f2a4cb7ff581ccf\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only VideoItem is dropped. room_master_table stays, and createAllTables later overwrites
        // its row.
        _db.execSQL("DROP TABLE IF EXISTS `VideoItem`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check covers databases built with no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle and the invalidation tracker are set before user callbacks run, so a callback
        // that queries the database finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected VideoItem schema. Each Column gives a name, a type, a not-null flag
        // and a primary-key position, and only videoId has position 1.
        final HashMap<String, TableInfo.Column> _columnsVideoItem = new HashMap<String, TableInfo.Column>(23);
        _columnsVideoItem.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsVideoItem.put("addedBy", new TableInfo.Column("addedBy", "TEXT", false, 0));
        _columnsVideoItem.put("smsShare", new TableInfo.Column("smsShare", "INTEGER", true, 0));
        _columnsVideoItem.put("facebookShare", new TableInfo.Column("facebookShare", "INTEGER", true, 0));
        _columnsVideoItem.put("whatsAppShare", new TableInfo.Column("whatsAppShare", "INTEGER", true, 0));
        _columnsVideoItem.put("dateModified", new TableInfo.Column("dateModified", "TEXT", false, 0));
        _columnsVideoItem.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 1));
        _columnsVideoItem.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsVideoItem.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", false, 0));
        _columnsVideoItem.put("pin", new TableInfo.Column("pin", "TEXT", false, 0));
        _columnsVideoItem.put("twitterShare", new TableInfo.Column("twitterShare", "INTEGER", true, 0));
        _columnsVideoItem.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0));
        _columnsVideoItem.put("V", new TableInfo.Column("V", "INTEGER", true, 0));
        _columnsVideoItem.put("genre", new TableInfo.Column("genre", "TEXT", false, 0));
        _columnsVideoItem.put("instagramShare", new TableInfo.Column("instagramShare", "INTEGER", true, 0));
        _columnsVideoItem.put("totalViews", new TableInfo.Column("totalViews", "INTEGER", true, 0));
        _columnsVideoItem.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsVideoItem.put("postScheduleDatetime", new TableInfo.Column("postScheduleDatetime", "TEXT", false, 0));
        _columnsVideoItem.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsVideoItem.put("slug", new TableInfo.Column("slug", "TEXT", false, 0));
        _columnsVideoItem.put("addedById", new TableInfo.Column("addedById", "TEXT", false, 0));
        _columnsVideoItem.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsVideoItem.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0));
        // No foreign keys or indices are expected, so a migration that adds an index would fail
        // the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoItem = new TableInfo("VideoItem", _columnsVideoItem, _foreignKeysVideoItem, _indicesVideoItem);
        // Reads the live table after a migration. Any difference in columns, keys or indices
        // throws, with both schemas in the message.
        final TableInfo _existingVideoItem = TableInfo.read(_db, "VideoItem");
        if (! _infoVideoItem.equals(_existingVideoItem)) {
          throw new IllegalStateException("Migration didn't properly handle VideoItem(com.calvavel.videoapps.models.VideoItem).\n"
                  + " Expected:\n" + _infoVideoItem + "\n"
                  + " Found:\n" + _existingVideoItem);
        }
      }
    }, "70ffec34ae5414b51f2a4cb7ff581ccf", "b980412ca34fda69e0006de5c000ae4c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper that
    // Room returns.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only VideoItem is tracked, so observers are told about changes to that table alone.
    return new InvalidationTracker(this, "VideoItem");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction so that it either removes all rows or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VideoItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even after a failed delete. The checkpoint folds the
      // write-ahead log into the main file before VACUUM, and the cursor is closed at once because
      // its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when an outer transaction is still
      // open, for example when clearAllTables is called from within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VideoItemDao videoItemDao() {
    // Fast path with no lock once the DAO exists. The locked re-check below makes sure only one
    // VideoItemDao_Impl is built for each database.
    if (_videoItemDao != null) {
      return _videoItemDao;
    } else {
      synchronized(this) {
        if(_videoItemDao == null) {
          _videoItemDao = new VideoItemDao_Impl(this);
        }
        return _videoItemDao;
      }
    }
  }
}
