/*
 * Reads and writes rows of the listened table as ListenedItemEntity objects. The constructor
 * builds three statement adapters that bind an entity's fields to fixed SQL; insert, delete and
 * update each run one adapter inside a transaction of their own on the shared RoomDatabase. The
 * two queries map cursor rows back into new entities by column name. Every method blocks the
 * calling thread and throws if called inside a suspending transaction.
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

import meltalia.rv.data.local.entities.ListenedItemEntity;

public final class ListenedDao_Impl implements ListenedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ListenedItemEntity> __insertionAdapterOfListenedItemEntity;

  private final EntityDeletionOrUpdateAdapter<ListenedItemEntity> __deletionAdapterOfListenedItemEntity;

  private final EntityDeletionOrUpdateAdapter<ListenedItemEntity> __updateAdapterOfListenedItemEntity;

  public ListenedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListenedItemEntity = new EntityInsertionAdapter<ListenedItemEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns the default key 0 into NULL, so SQLite assigns the next AUTOINCREMENT
        // key; a nonzero key is kept and, with OR REPLACE, overwrites any row already holding it.
        // Example: listenedItemId 0 adds a new row, while 7 replaces row 7.
        return "INSERT OR REPLACE INTO `listened` (`id`,`date`,`listened_item_id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListenedItemEntity value) {
        // A null id is bound as SQL NULL, never unboxed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDate());
        stmt.bindLong(3, value.getListenedItemId());
      }
    };
    this.__deletionAdapterOfListenedItemEntity = new EntityDeletionOrUpdateAdapter<ListenedItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key alone; the entity's id and date play no part.
        return "DELETE FROM `listened` WHERE `listened_item_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListenedItemEntity value) {
        stmt.bindLong(1, value.getListenedItemId());
      }
    };
    this.__updateAdapterOfListenedItemEntity = new EntityDeletionOrUpdateAdapter<ListenedItemEntity>(__db) {
      @Override
      public String createQuery() {
        // The key is bound both as the new value and as the WHERE match, so an update never moves
        // a row to another key; OR ABORT makes a constraint failure undo the statement and throw.
        return "UPDATE OR ABORT `listened` SET `id` = ?,`date` = ?,`listened_item_id` = ? WHERE `listened_item_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListenedItemEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDate());
        stmt.bindLong(3, value.getListenedItemId());
        stmt.bindLong(4, value.getListenedItemId());
      }
    };
  }

  @Override
  public long insert(final ListenedItemEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row's key, either the one SQLite assigned, when listenedItemId was 0, or the
      // one given.
      long _result = __insertionAdapterOfListenedItemEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits only if setTransactionSuccessful ran, so an exception rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final ListenedItemEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed: 0 when no row has that key, otherwise 1.
      _total += __deletionAdapterOfListenedItemEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ListenedItemEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfListenedItemEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ListenedItemEntity> getListened() {
    final String _sql = "SELECT * FROM listened";
    // The query object comes from Room's shared pool and goes back through release in finally,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, so SELECT * works whatever the column order; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfListenedItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "listened_item_id");
      // An empty table gives an empty list, never null.
      final List<ListenedItemEntity> _result = new ArrayList<ListenedItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ListenedItemEntity _item;
        _item = new ListenedItemEntity();
        final Integer _tmpId;
        // Checked first so a NULL id stays null instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final int _tmpListenedItemId;
        _tmpListenedItemId = _cursor.getInt(_cursorIndexOfListenedItemId);
        _item.setListenedItemId(_tmpListenedItemId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ListenedItemEntity getListenedById(final int id) {
    // Filters on the nullable id column, not the key: with several matching rows only the first
    // the cursor returns is used, and with none the result is null.
    final String _sql = "SELECT * FROM listened WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A row whose id is NULL never matches, because NULL = ? is not true in SQL.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfListenedItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "listened_item_id");
      final ListenedItemEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new ListenedItemEntity();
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
        final int _tmpListenedItemId;
        _tmpListenedItemId = _cursor.getInt(_cursorIndexOfListenedItemId);
        _result.setListenedItemId(_tmpListenedItemId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty: every field of ListenedItemEntity is an Int, Int? or Long, which need no converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
