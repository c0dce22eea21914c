/*
 * Stores and fetches the notes table's rows, each a NotesItemEntity with a title and note text.
 * Three statement adapters, built once in the constructor, bind an entity to the insert,
 * delete-by-key and update-by-key SQL; the three write methods each wrap one adapter call in their
 * own transaction on the shared database. getNoted and getNotedById run SELECTs and copy each
 * cursor row into a new entity, looking columns up by name. All calls block and throw inside a
 * suspending transaction.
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

import meltalia.rv.data.local.entities.NotesItemEntity;

public final class NotesDao_Impl implements NotesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotesItemEntity> __insertionAdapterOfNotesItemEntity;

  private final EntityDeletionOrUpdateAdapter<NotesItemEntity> __deletionAdapterOfNotesItemEntity;

  private final EntityDeletionOrUpdateAdapter<NotesItemEntity> __updateAdapterOfNotesItemEntity;

  public NotesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotesItemEntity = new EntityInsertionAdapter<NotesItemEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) makes a notesItemId of 0 insert as NULL, so SQLite picks the next key; any
        // other value is used as given, and OR REPLACE then overwrites the row holding it.
        // Example: a new note with key 0 becomes a new row, while a note read back with key 3
        // replaces row 3.
        return "INSERT OR REPLACE INTO `notes` (`id`,`date`,`title`,`note`,`notes_item_id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotesItemEntity value) {
        // id may be null; it is then bound as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDate());
        // bindString takes the non-null Kotlin strings, which default to empty, so a note saved
        // without text stores two empty strings and satisfies the NOT NULL columns.
        stmt.bindString(3, value.getTitle());
        stmt.bindString(4, value.getNote());
        stmt.bindLong(5, value.getNotesItemId());
      }
    };
    this.__deletionAdapterOfNotesItemEntity = new EntityDeletionOrUpdateAdapter<NotesItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so deleting an entity built with notesItemId 0 removes nothing
        // and returns 0.
        return "DELETE FROM `notes` WHERE `notes_item_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotesItemEntity value) {
        stmt.bindLong(1, value.getNotesItemId());
      }
    };
    this.__updateAdapterOfNotesItemEntity = new EntityDeletionOrUpdateAdapter<NotesItemEntity>(__db) {
      @Override
      public String createQuery() {
        // The key is bound as both the new value and the WHERE match, so an update rewrites id,
        // date, title and note but keeps the row's key; under OR ABORT a failed constraint throws
        // and undoes the statement.
        return "UPDATE OR ABORT `notes` SET `id` = ?,`date` = ?,`title` = ?,`note` = ?,`notes_item_id` = ? WHERE `notes_item_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotesItemEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDate());
        stmt.bindString(3, value.getTitle());
        stmt.bindString(4, value.getNote());
        stmt.bindLong(5, value.getNotesItemId());
        stmt.bindLong(6, value.getNotesItemId());
      }
    };
  }

  @Override
  public long insert(final NotesItemEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives back the key of the row written, which is new when notesItemId was 0.
      long _result = __insertionAdapterOfNotesItemEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Without setTransactionSuccessful, as when the insert throws, endTransaction rolls the
      // insert back.
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final NotesItemEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Rows changed: 1 when a row had that key, 0 when none did.
      _total += __deletionAdapterOfNotesItemEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final NotesItemEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same count for update: 0 means no row had the entity's key and nothing was written.
      int _total = 0;
      _total += __updateAdapterOfNotesItemEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NotesItemEntity> getNoted() {
    final String _sql = "SELECT * FROM notes";
    // Pooled query object, handed back through release in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking indexes up by name keeps SELECT * working whatever order the columns have; a
      // missing one throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfNotesItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "notes_item_id");
      // No rows give an empty list, never null.
      final List<NotesItemEntity> _result = new ArrayList<NotesItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotesItemEntity _item;
        _item = new NotesItemEntity();
        final Integer _tmpId;
        // Read as null rather than as a number when the column holds NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        // Title and note come from NOT NULL columns, so getString hands the non-null setters a
        // string.
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setNote(_cursor.getString(_cursorIndexOfNote));
        final int _tmpNotesItemId;
        _tmpNotesItemId = _cursor.getInt(_cursorIndexOfNotesItemId);
        _item.setNotesItemId(_tmpNotesItemId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NotesItemEntity getNotedById(final int id) {
    // Matches the nullable id column, not the key; the first row the cursor returns wins, no match
    // gives null, and rows with a NULL id never match.
    final String _sql = "SELECT * FROM notes WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfNotesItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "notes_item_id");
      final NotesItemEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new NotesItemEntity();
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
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setNote(_cursor.getString(_cursorIndexOfNote));
        final int _tmpNotesItemId;
        _tmpNotesItemId = _cursor.getInt(_cursorIndexOfNotesItemId);
        _result.setNotesItemId(_tmpNotesItemId);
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
   * Empty: the entity's fields are Int, Int?, Long and String, which need no converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
