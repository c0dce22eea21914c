/*
 * Keeps the favourite table in a Room database: three adapters built in the constructor hold the
 * insert, delete and update statements, each write runs one of them in its own transaction, and
 * two queries turn cursor rows into FavouriteItemEntity objects. Rows carry id, date and
 * favourite_item_id; writes match rows on favourite_item_id, whereas getFavouriteById looks them
 * up by id.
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

import meltalia.rv.data.local.entities.FavouriteItemEntity;

public final class FavouriteDao_Impl implements FavouriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavouriteItemEntity> __insertionAdapterOfFavouriteItemEntity;

  private final EntityDeletionOrUpdateAdapter<FavouriteItemEntity> __deletionAdapterOfFavouriteItemEntity;

  private final EntityDeletionOrUpdateAdapter<FavouriteItemEntity> __updateAdapterOfFavouriteItemEntity;

  public FavouriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavouriteItemEntity = new EntityInsertionAdapter<FavouriteItemEntity>(__db) {
      @Override
      public String createQuery() {
        // If the insert hits a uniqueness conflict the old row is replaced. A favouriteItemId of 0
        // is written as NULL through nullif, while any other value, such as 12, is written as is.
        return "INSERT OR REPLACE INTO `favourite` (`id`,`date`,`favourite_item_id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteItemEntity value) {
        // Only id is checked for null; date and favouriteItemId are bound straight from the
        // entity.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDate());
        stmt.bindLong(3, value.getFavouriteItemId());
      }
    };
    this.__deletionAdapterOfFavouriteItemEntity = new EntityDeletionOrUpdateAdapter<FavouriteItemEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favourite` WHERE `favourite_item_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteItemEntity value) {
        // The delete matches on favouriteItemId alone; id and date of the passed entity are
        // ignored.
        stmt.bindLong(1, value.getFavouriteItemId());
      }
    };
    this.__updateAdapterOfFavouriteItemEntity = new EntityDeletionOrUpdateAdapter<FavouriteItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT cancels the statement with an exception on a constraint conflict; the exception
        // skips setTransactionSuccessful, so nothing is committed.
        return "UPDATE OR ABORT `favourite` SET `id` = ?,`date` = ?,`favourite_item_id` = ? WHERE `favourite_item_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteItemEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDate());
        stmt.bindLong(3, value.getFavouriteItemId());
        // The same favouriteItemId fills both the SET and WHERE parameters, so an update rewrites
        // id and date but keeps the key, e.g. an entity with favouriteItemId 12 updates only the
        // row stored under 12.
        stmt.bindLong(4, value.getFavouriteItemId());
      }
    };
  }

  @Override
  public long insert(final FavouriteItemEntity favourite) {
    __db.assertNotSuspendingTransaction();
    // Marking success only after the adapter returns means an exception leaves the transaction
    // unsuccessful, and endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new or replacing row.
      long _result = __insertionAdapterOfFavouriteItemEntity.insertAndReturnId(favourite);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final FavouriteItemEntity favourite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The result is the count of deleted rows, 0 if the key is absent.
      _total += __deletionAdapterOfFavouriteItemEntity.handle(favourite);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final FavouriteItemEntity favourite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The result is the count of changed rows, so 0 tells the caller no row had this key.
      _total += __updateAdapterOfFavouriteItemEntity.handle(favourite);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavouriteItemEntity> getFavourites() {
    final String _sql = "SELECT * FROM favourite";
    // Acquired from Room's shared query pool; release() in finally gives it back even if reading
    // fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before the loop; getColumnIndexOrThrow throws if
      // a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFavouriteItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite_item_id");
      // Starts with capacity for every row; with no favourites the result is an empty list.
      final List<FavouriteItemEntity> _result = new ArrayList<FavouriteItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavouriteItemEntity _item;
        _item = new FavouriteItemEntity();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final int _tmpFavouriteItemId;
        _tmpFavouriteItemId = _cursor.getInt(_cursorIndexOfFavouriteItemId);
        _item.setFavouriteItemId(_tmpFavouriteItemId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavouriteItemEntity getFavouriteById(final int id) {
    final String _sql = "SELECT * FROM favourite WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFavouriteItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite_item_id");
      final FavouriteItemEntity _result;
      // moveToFirst picks the first match only; no match yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new FavouriteItemEntity();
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
        final int _tmpFavouriteItemId;
        _tmpFavouriteItemId = _cursor.getInt(_cursorIndexOfFavouriteItemId);
        _result.setFavouriteItemId(_tmpFavouriteItemId);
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
    // The entity needs no type converters, so the list is empty.
    return Collections.emptyList();
  }
}
