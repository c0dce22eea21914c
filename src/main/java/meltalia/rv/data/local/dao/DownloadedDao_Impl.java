/*
 * Stores and reads rows of the downloaded table through a Room database. The constructor builds
 * three statement adapters, for insert, delete and update, which the matching write methods run
 * inside a transaction; the two queries map cursor rows back onto DownloadedItemEntity by column
 * name. Writes locate rows by downloaded_item_id while getDownloadedById filters on id, so the two
 * kinds of call use different keys.
 */
package meltalia.rv.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import meltalia.rv.data.local.entities.DownloadedItemEntity;

public final class DownloadedDao_Impl implements DownloadedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadedItemEntity> __insertionAdapterOfDownloadedItemEntity;

  private final EntityDeletionOrUpdateAdapter<DownloadedItemEntity> __deletionAdapterOfDownloadedItemEntity;

  private final EntityDeletionOrUpdateAdapter<DownloadedItemEntity> __updateAdapterOfDownloadedItemEntity;

  public DownloadedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadedItemEntity = new EntityInsertionAdapter<DownloadedItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE resolves a uniqueness conflict by removing the existing row and inserting
        // this one instead of failing. nullif(?, 0) stores NULL when downloadedItemId is 0, so an
        // entity with 0 inserts NULL there and one with 7 inserts 7.
        return "INSERT OR REPLACE INTO `downloaded` (`id`,`date`,`fileName`,`downloaded_item_id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedItemEntity value) {
        // id and fileName are nullable and bound as NULL when unset; date and downloadedItemId are
        // bound without a null check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDate());
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        stmt.bindLong(4, value.getDownloadedItemId());
      }
    };
    this.__deletionAdapterOfDownloadedItemEntity = new EntityDeletionOrUpdateAdapter<DownloadedItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Only downloadedItemId is bound, so the other fields of the passed entity have no effect
        // on which row is deleted.
        return "DELETE FROM `downloaded` WHERE `downloaded_item_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedItemEntity value) {
        stmt.bindLong(1, value.getDownloadedItemId());
      }
    };
    this.__updateAdapterOfDownloadedItemEntity = new EntityDeletionOrUpdateAdapter<DownloadedItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement with an exception, which
        // skips setTransactionSuccessful so endTransaction rolls the transaction back.
        return "UPDATE OR ABORT `downloaded` SET `id` = ?,`date` = ?,`fileName` = ?,`downloaded_item_id` = ? WHERE `downloaded_item_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedItemEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDate());
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        // Parameters 4 and 5 get the same value, so the row is found by its current
        // downloadedItemId and that value is written back unchanged; the key itself never changes
        // through this update.
        stmt.bindLong(4, value.getDownloadedItemId());
        stmt.bindLong(5, value.getDownloadedItemId());
      }
    };
  }

  @Override
  public long insert(final DownloadedItemEntity downloaded) {
    // Fails fast when called inside a suspending Room transaction; the transaction is marked
    // successful only after the insert returns, so if the insert throws, endTransaction in finally
    // rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives back the SQLite rowid of the inserted row.
      long _result = __insertionAdapterOfDownloadedItemEntity.insertAndReturnId(downloaded);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DownloadedItemEntity downloaded) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows the delete removed: 0 when no row has this
      // downloadedItemId.
      _total += __deletionAdapterOfDownloadedItemEntity.handle(downloaded);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DownloadedItemEntity downloaded) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Counts updated rows; 0 means no stored row has this downloadedItemId and nothing changed.
      _total += __updateAdapterOfDownloadedItemEntity.handle(downloaded);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DownloadedItemEntity> getDownloaded() {
    final String _sql = "SELECT * FROM downloaded";
    // The query object comes from Room's pool with zero arguments and is returned by release() in
    // finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter; a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadedItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_item_id");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<DownloadedItemEntity> _result = new ArrayList<DownloadedItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadedItemEntity _item;
        _item = new DownloadedItemEntity();
        final Integer _tmpId;
        // A NULL id stays null in the entity instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final int _tmpDownloadedItemId;
        _tmpDownloadedItemId = _cursor.getInt(_cursorIndexOfDownloadedItemId);
        _item.setDownloadedItemId(_tmpDownloadedItemId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadedItemEntity getDownloadedById(final int id) {
    final String _sql = "SELECT * FROM downloaded WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadedItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_item_id");
      final DownloadedItemEntity _result;
      // Only the first matching row is read; with no match the method returns null, e.g.
      // getDownloadedById(42) on a table without id 42.
      if(_cursor.moveToFirst()) {
        _result = new DownloadedItemEntity();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _result.setDate(_tmpDate);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final int _tmpDownloadedItemId;
        _tmpDownloadedItemId = _cursor.getInt(_cursorIndexOfDownloadedItemId);
        _result.setDownloadedItemId(_tmpDownloadedItemId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a number or a string.
    return Collections.emptyList();
  }
}
