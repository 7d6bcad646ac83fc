/*
 * Maps VideoItem objects to and from rows of the videoitem table through Room. The constructor
 * prepares two reusable statements bound to the database passed in: an INSERT OR REPLACE whose 23
 * placeholders are filled from an item's getters, and a delete by videoId. Each write runs inside
 * a transaction that commits only when the statement finishes without throwing. Reads map each
 * cursor row back to a VideoItem field by field, converting category through ListStringConverter
 * and isLiked through an integer. The list query returns LiveData that re-runs whenever the
 * videoitem table changes, while the single lookup runs on the calling thread.
 */
package com.calvavel.videoapps.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvavel.videoapps.models.VideoItem;
import com.calvavel.videoapps.typeConverters.ListStringConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The suppression covers the raw EntityInsertionAdapter field type.
 */
@SuppressWarnings("unchecked")
public final class VideoItemDao_Impl implements VideoItemDao {
  /**
   * Database that every statement and query runs against; it also supplies the transaction calls,
   * the query executor and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * The adapter takes the SQL from createQuery and calls bind for each item before executing the
   * insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVideoItem;

  /**
   * Reusable delete statement; each use must acquire it and later release it so the next call can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteVideo;

  /**
   * The two statements are set up here against __db; insert and deleteVideo use them, while both
   * queries build their own query objects per call.
   */
  public VideoItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoItem = new EntityInsertionAdapter<VideoItem>(__db) {
      @Override
      public String createQuery() {
        // The column order defines the placeholder numbers: image is 1, category 19, isLiked 23.
        // bind below must use the same numbers, so adding or moving a column means changing both.
        // OR REPLACE removes a row that conflicts on a unique key and writes the new one in its
        // place.
        return "INSERT OR REPLACE INTO `VideoItem`(`image`,`addedBy`,`smsShare`,`facebookShare`,`whatsAppShare`,`dateModified`,`videoId`,`title`,`dateCreated`,`pin`,`twitterShare`,`videoUrl`,`V`,`genre`,`instagramShare`,`totalViews`,`id`,`postScheduleDatetime`,`category`,`slug`,`addedById`,`status`,`isLiked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoItem value) {
        if (value.getImage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImage());
        }
        if (value.getAddedBy() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddedBy());
        }
        stmt.bindLong(3, value.getSmsShare());
        stmt.bindLong(4, value.getFacebookShare());
        stmt.bindLong(5, value.getWhatsAppShare());
        if (value.getDateModified() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateModified());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDateCreated());
        }
        if (value.getPin() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPin());
        }
        stmt.bindLong(11, value.getTwitterShare());
        if (value.getVideoUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVideoUrl());
        }
        stmt.bindLong(13, value.getV());
        if (value.getGenre() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGenre());
        }
        stmt.bindLong(15, value.getInstagramShare());
        stmt.bindLong(16, value.getTotalViews());
        if (value.getId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getId());
        }
        if (value.getPostScheduleDatetime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPostScheduleDatetime());
        }
        final String _tmp;
        // The category list is stored as one text value made by ListStringConverter; a null result
        // stores NULL, and reads turn the text back through fromString.
        _tmp = ListStringConverter.fromArrayLisr(value.getCategory());
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp);
        }
        if (value.getSlug() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSlug());
        }
        if (value.getAddedById() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAddedById());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStatus());
        }
        final int _tmp_1;
        // Booleans are stored as integers, true as 1 and false as 0, matching the != 0 test used
        // when reading.
        _tmp_1 = value.isLiked() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
      }
    };
    // Shared delete statement; its single placeholder receives the videoId.
    this.__preparedStmtOfDeleteVideo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from videoitem where videoId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(VideoItem videoItem) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped, so endTransaction in
    // finally rolls back instead of committing.
    __db.beginTransaction();
    try {
      // The result is the rowid of the row just written.
      long _result = __insertionAdapterOfVideoItem.insertAndReturnId(videoItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVideo(String videoId) {
    // Acquired before the transaction and released in finally, so the statement is handed back
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVideo.acquire();
    __db.beginTransaction();
    try {
      // A null videoId binds NULL; since videoId = NULL is never true in SQL, such a call deletes
      // nothing.
      if (videoId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, videoId);
      }
      // The affected-row count this returns is dropped, so the caller cannot tell whether any row
      // matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so another caller can reuse the same statement.
      __preparedStmtOfDeleteVideo.release(_stmt);
    }
  }

  @Override
  public LiveData<List<VideoItem>> getAllVideoItems() {
    final String _sql = "SELECT *from videoitem ORDER BY dateCreated DESC";
    // Zero arguments; this one query object is kept for the life of the LiveData and reused by
    // every compute, so it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database query executor, not on the caller's thread, and its result
    // becomes the LiveData value.
    return new ComputableLiveData<List<VideoItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<VideoItem> compute() {
        // The observer is created and registered on the first compute only; later runs reuse it,
        // so the tracker does not collect duplicates.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("videoitem") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to videoitem marks the data stale, so compute runs again and observers
              // receive a fresh list.
              invalidate();
            }
          };
          // Weak registration means the tracker does not keep the observer alive; the _observer
          // field holds it for as long as this ComputableLiveData exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each run reads the whole table ordered by dateCreated descending; the cursor is closed
        // in finally even if mapping throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per run; getColumnIndexOrThrow throws
          // IllegalArgumentException when a named column is absent from the result.
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfAddedBy = _cursor.getColumnIndexOrThrow("addedBy");
          final int _cursorIndexOfSmsShare = _cursor.getColumnIndexOrThrow("smsShare");
          final int _cursorIndexOfFacebookShare = _cursor.getColumnIndexOrThrow("facebookShare");
          final int _cursorIndexOfWhatsAppShare = _cursor.getColumnIndexOrThrow("whatsAppShare");
          final int _cursorIndexOfDateModified = _cursor.getColumnIndexOrThrow("dateModified");
          final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("dateCreated");
          final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
          final int _cursorIndexOfTwitterShare = _cursor.getColumnIndexOrThrow("twitterShare");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
          final int _cursorIndexOfV = _cursor.getColumnIndexOrThrow("V");
          final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
          final int _cursorIndexOfInstagramShare = _cursor.getColumnIndexOrThrow("instagramShare");
          final int _cursorIndexOfTotalViews = _cursor.getColumnIndexOrThrow("totalViews");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPostScheduleDatetime = _cursor.getColumnIndexOrThrow("postScheduleDatetime");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
          final int _cursorIndexOfAddedById = _cursor.getColumnIndexOrThrow("addedById");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfIsLiked = _cursor.getColumnIndexOrThrow("isLiked");
          // Presized to the row count, so 12 rows gives capacity 12 and the list never grows while
          // filling.
          final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
          // Each row becomes a new VideoItem filled through its setters, and the list keeps the
          // cursor's order.
          while(_cursor.moveToNext()) {
            final VideoItem _item;
            _item = new VideoItem();
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final String _tmpAddedBy;
            _tmpAddedBy = _cursor.getString(_cursorIndexOfAddedBy);
            _item.setAddedBy(_tmpAddedBy);
            final int _tmpSmsShare;
            _tmpSmsShare = _cursor.getInt(_cursorIndexOfSmsShare);
            _item.setSmsShare(_tmpSmsShare);
            final int _tmpFacebookShare;
            _tmpFacebookShare = _cursor.getInt(_cursorIndexOfFacebookShare);
            _item.setFacebookShare(_tmpFacebookShare);
            final int _tmpWhatsAppShare;
            _tmpWhatsAppShare = _cursor.getInt(_cursorIndexOfWhatsAppShare);
            _item.setWhatsAppShare(_tmpWhatsAppShare);
            final String _tmpDateModified;
            _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
            _item.setDateModified(_tmpDateModified);
            final String _tmpVideoId;
            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            _item.setVideoId(_tmpVideoId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDateCreated;
            _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            _item.setDateCreated(_tmpDateCreated);
            final String _tmpPin;
            _tmpPin = _cursor.getString(_cursorIndexOfPin);
            _item.setPin(_tmpPin);
            final int _tmpTwitterShare;
            _tmpTwitterShare = _cursor.getInt(_cursorIndexOfTwitterShare);
            _item.setTwitterShare(_tmpTwitterShare);
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            _item.setVideoUrl(_tmpVideoUrl);
            final int _tmpV;
            _tmpV = _cursor.getInt(_cursorIndexOfV);
            _item.setV(_tmpV);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item.setGenre(_tmpGenre);
            final int _tmpInstagramShare;
            _tmpInstagramShare = _cursor.getInt(_cursorIndexOfInstagramShare);
            _item.setInstagramShare(_tmpInstagramShare);
            final int _tmpTotalViews;
            _tmpTotalViews = _cursor.getInt(_cursorIndexOfTotalViews);
            _item.setTotalViews(_tmpTotalViews);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPostScheduleDatetime;
            _tmpPostScheduleDatetime = _cursor.getString(_cursorIndexOfPostScheduleDatetime);
            _item.setPostScheduleDatetime(_tmpPostScheduleDatetime);
            final ArrayList<String> _tmpCategory;
            final String _tmp;
            // The category text goes through ListStringConverter.fromString, the reverse of the
            // conversion used in bind.
            _tmp = _cursor.getString(_cursorIndexOfCategory);
            _tmpCategory = ListStringConverter.fromString(_tmp);
            _item.setCategory(_tmpCategory);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            _item.setSlug(_tmpSlug);
            final String _tmpAddedById;
            _tmpAddedById = _cursor.getString(_cursorIndexOfAddedById);
            _item.setAddedById(_tmpAddedById);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final boolean _tmpIsLiked;
            // Any non-zero stored value reads as liked: 1 gives true and 0 gives false.
            _tmpIsLiked = _cursor.getInt(_cursorIndexOfIsLiked) != 0;
            _item.setLiked(_tmpIsLiked);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs on the calling thread and returns at most one item; if several rows share the videoId,
   * only the first the cursor yields is mapped, and no match gives null.
   */
  @Override
  public VideoItem getVideoItemByVideoId(String videoId) {
    final String _sql = "SELECT *from videoitem where videoId = ?";
    // One placeholder, bound below; a null videoId binds NULL, matches no row, and so makes the
    // method return null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    // Both the cursor and the query object are freed in finally, so this query object is released
    // after every call, unlike the one in the list query.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfAddedBy = _cursor.getColumnIndexOrThrow("addedBy");
      final int _cursorIndexOfSmsShare = _cursor.getColumnIndexOrThrow("smsShare");
      final int _cursorIndexOfFacebookShare = _cursor.getColumnIndexOrThrow("facebookShare");
      final int _cursorIndexOfWhatsAppShare = _cursor.getColumnIndexOrThrow("whatsAppShare");
      final int _cursorIndexOfDateModified = _cursor.getColumnIndexOrThrow("dateModified");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("dateCreated");
      final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
      final int _cursorIndexOfTwitterShare = _cursor.getColumnIndexOrThrow("twitterShare");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
      final int _cursorIndexOfV = _cursor.getColumnIndexOrThrow("V");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
      final int _cursorIndexOfInstagramShare = _cursor.getColumnIndexOrThrow("instagramShare");
      final int _cursorIndexOfTotalViews = _cursor.getColumnIndexOrThrow("totalViews");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPostScheduleDatetime = _cursor.getColumnIndexOrThrow("postScheduleDatetime");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfSlug = _cursor.getColumnIndexOrThrow("slug");
      final int _cursorIndexOfAddedById = _cursor.getColumnIndexOrThrow("addedById");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIsLiked = _cursor.getColumnIndexOrThrow("isLiked");
      final VideoItem _result;
      // moveToFirst is false for an empty result, which leaves _result null.
      if(_cursor.moveToFirst()) {
        _result = new VideoItem();
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final String _tmpAddedBy;
        _tmpAddedBy = _cursor.getString(_cursorIndexOfAddedBy);
        _result.setAddedBy(_tmpAddedBy);
        final int _tmpSmsShare;
        _tmpSmsShare = _cursor.getInt(_cursorIndexOfSmsShare);
        _result.setSmsShare(_tmpSmsShare);
        final int _tmpFacebookShare;
        _tmpFacebookShare = _cursor.getInt(_cursorIndexOfFacebookShare);
        _result.setFacebookShare(_tmpFacebookShare);
        final int _tmpWhatsAppShare;
        _tmpWhatsAppShare = _cursor.getInt(_cursorIndexOfWhatsAppShare);
        _result.setWhatsAppShare(_tmpWhatsAppShare);
        final String _tmpDateModified;
        _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
        _result.setDateModified(_tmpDateModified);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _result.setVideoId(_tmpVideoId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _result.setDateCreated(_tmpDateCreated);
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        _result.setPin(_tmpPin);
        final int _tmpTwitterShare;
        _tmpTwitterShare = _cursor.getInt(_cursorIndexOfTwitterShare);
        _result.setTwitterShare(_tmpTwitterShare);
        final String _tmpVideoUrl;
        _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _result.setVideoUrl(_tmpVideoUrl);
        final int _tmpV;
        _tmpV = _cursor.getInt(_cursorIndexOfV);
        _result.setV(_tmpV);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        _result.setGenre(_tmpGenre);
        final int _tmpInstagramShare;
        _tmpInstagramShare = _cursor.getInt(_cursorIndexOfInstagramShare);
        _result.setInstagramShare(_tmpInstagramShare);
        final int _tmpTotalViews;
        _tmpTotalViews = _cursor.getInt(_cursorIndexOfTotalViews);
        _result.setTotalViews(_tmpTotalViews);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPostScheduleDatetime;
        _tmpPostScheduleDatetime = _cursor.getString(_cursorIndexOfPostScheduleDatetime);
        _result.setPostScheduleDatetime(_tmpPostScheduleDatetime);
        final ArrayList<String> _tmpCategory;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCategory);
        _tmpCategory = ListStringConverter.fromString(_tmp);
        _result.setCategory(_tmpCategory);
        final String _tmpSlug;
        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        _result.setSlug(_tmpSlug);
        final String _tmpAddedById;
        _tmpAddedById = _cursor.getString(_cursorIndexOfAddedById);
        _result.setAddedById(_tmpAddedById);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final boolean _tmpIsLiked;
        _tmpIsLiked = _cursor.getInt(_cursorIndexOfIsLiked) != 0;
        _result.setLiked(_tmpIsLiked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
