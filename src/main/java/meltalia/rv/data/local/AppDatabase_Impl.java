/*
 * Backs AppDatabase with a concrete Room database of five tables, whose table names, create, drop
 * and clear statements and expected column names sit in parallel static arrays kept in the same
 * order. createOpenHelper gives Room a callback that builds the schema on a first open, checks
 * each table's column names on later opens, and records the open database for the invalidation
 * tracker. clearAllTables empties all tables in one transaction and then compacts the file. The
 * five DAO getters each build their DAO on first use, once per database instance, passing this
 * database in.
 */
package meltalia.rv.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import meltalia.rv.data.local.dao.DownloadedDao;
import meltalia.rv.data.local.dao.DownloadedDao_Impl;
import meltalia.rv.data.local.dao.FavouriteDao;
import meltalia.rv.data.local.dao.FavouriteDao_Impl;
import meltalia.rv.data.local.dao.ItemDao;
import meltalia.rv.data.local.dao.ItemDao_Impl;
import meltalia.rv.data.local.dao.ListenedDao;
import meltalia.rv.data.local.dao.ListenedDao_Impl;
import meltalia.rv.data.local.dao.NotesDao;
import meltalia.rv.data.local.dao.NotesDao_Impl;

/**
 * The class Room loads for AppDatabase, written in the style of Room 2.3's generated code. The
 * tables hold the columns the DAO implementations read and write.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Stored in room_master_table when the tables are created, and given to RoomOpenHelper as both
   * identity hashes, which Room compares with the stored value on open to tell whether the file's
   * schema matches this class.
   */
  private static final String IDENTITY_HASH = "9f2c1e7b5a0d4c3e8b6a1f0e2d4c6b8a";

  /**
   * onValidateSchema pairs TABLES[i] with COLUMNS[i], so a new table needs its column list at the
   * same index, plus its CREATE, DROP and DELETE statements.
   */
  private static final String[] TABLES = {"items", "favourite", "listened", "downloaded", "notes"};

  /**
   * Each primary key is AUTOINCREMENT, so SQLite does not hand a deleted row's key to a later
   * insert; the id columns are nullable and carry no UNIQUE constraint, so several rows may share
   * one id.
   */
  private static final String[] CREATE_TABLES = {
    "CREATE TABLE IF NOT EXISTS `items` (`id` INTEGER, `titulo` TEXT, `orden` INTEGER, `imagen_link` TEXT, `descripcion` TEXT, `oraciones` TEXT, `icono_link` TEXT, `alias` TEXT, `texto` TEXT, `publicado` TEXT, `tiempoLiturgico` TEXT, `fecha` TEXT, `lectura` TEXT, `documentos` TEXT, `oracion_link` TEXT, `musicas` TEXT, `ficheroImagenes` TEXT, `tweet` TEXT, `ficha` TEXT, `escuchada` INTEGER NOT NULL, `descargada` INTEGER NOT NULL, `favorita` INTEGER NOT NULL, `apuntes` INTEGER NOT NULL, `item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
    "CREATE TABLE IF NOT EXISTS `favourite` (`id` INTEGER, `date` INTEGER NOT NULL, `favourite_item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
    "CREATE TABLE IF NOT EXISTS `listened` (`id` INTEGER, `date` INTEGER NOT NULL, `listened_item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
    "CREATE TABLE IF NOT EXISTS `downloaded` (`id` INTEGER, `date` INTEGER NOT NULL, `fileName` TEXT, `downloaded_item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
    "CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `note` TEXT NOT NULL, `notes_item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
  };

  /**
   * Run by dropAllTables; IF EXISTS keeps a missing table from making the drop fail.
   */
  private static final String[] DROP_TABLES = {
    "DROP TABLE IF EXISTS `items`", "DROP TABLE IF EXISTS `favourite`", "DROP TABLE IF EXISTS `listened`",
    "DROP TABLE IF EXISTS `downloaded`", "DROP TABLE IF EXISTS `notes`"
  };

  /**
   * Run by clearAllTables; DELETE keeps each table and its schema, and leaves the AUTOINCREMENT
   * counters where they were.
   */
  private static final String[] CLEAR_TABLES = {
    "DELETE FROM `items`", "DELETE FROM `favourite`", "DELETE FROM `listened`", "DELETE FROM `downloaded`",
    "DELETE FROM `notes`"
  };

  /**
   * Only names are checked, compared as sets, so column order, types and nullability pass
   * unchecked; renaming a column fails validation, changing its type does not.
   */
  private static final String[][] COLUMNS = {
    {"id", "titulo", "orden", "imagen_link", "descripcion", "oraciones", "icono_link", "alias", "texto", "publicado", "tiempoLiturgico", "fecha", "lectura", "documentos", "oracion_link", "musicas", "ficheroImagenes", "tweet", "ficha", "escuchada", "descargada", "favorita", "apuntes", "item_id"},
    {"id", "date", "favourite_item_id"},
    {"id", "date", "listened_item_id"},
    {"id", "date", "fileName", "downloaded_item_id"},
    {"id", "date", "title", "note", "notes_item_id"}
  };

  /**
   * Volatile so the unlocked null check in each getter sees a DAO that another thread has fully
   * built.
   */
  private volatile ItemDao _itemDao;

  private volatile NotesDao _notesDao;

  private volatile FavouriteDao _favouriteDao;

  private volatile ListenedDao _listenedDao;

  private volatile DownloadedDao _downloadedDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version this delegate describes; RoomOpenHelper compares it with the
    // file's version to choose between creating, migrating and validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String _sql : CREATE_TABLES) {
          _db.execSQL(_sql);
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE lets a later create overwrite the stored hash in its fixed-key row
        // instead of failing on the existing key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(?, ?)", new Object[] {42, IDENTITY_HASH});
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String _sql : DROP_TABLES) {
          _db.execSQL(_sql);
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were given to the database, and the loop is then
        // skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) mCallbacks.get(_i).onCreate(_db);
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Recorded before the tracker is set up and the callbacks run, so both find the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) mCallbacks.get(_i).onOpen(_db);
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's full-text-search sync triggers before migrating; none of these tables are
        // FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Stops at the first mismatch. Example: if the notes table on disk has no title column, i
        // = 4 gives differing sets and the result is invalid, naming notes with the expected and
        // found columns; later tables go unchecked.
        for (int _i = 0; _i < TABLES.length; _i++) {
          final TableInfo _existing = TableInfo.read(_db, TABLES[_i]);
          final Set<String> _expected = new HashSet<String>(Arrays.asList(COLUMNS[_i]));
          if (!_expected.equals(_existing.columns.keySet())) {
            return new RoomOpenHelper.ValidationResult(false, TABLES[_i] + ".\n"
                    + " Expected columns:\n" + _expected + "\n"
                    + " Found:\n" + _existing);
          }
        }
        // Reached only when all five tables match by column name.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The file name and the SQLite implementation that opens it both come from the configuration
    // Room was built with.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps mean no FTS shadow tables and no views, so the tracker watches just the five
    // TABLES.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Unless main-thread queries were allowed, throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETEs commit together, or none do if one throws.
      super.beginTransaction();
      for (String _sql : CLEAR_TABLES) {
        _db.execSQL(_sql);
      }
      super.setTransactionSuccessful();
    } finally {
      // These steps run in finally, even when a DELETE failed; the checkpoint moves
      // write-ahead-log pages into the main file so VACUUM can shrink it, and VACUUM is skipped
      // while a caller's outer transaction is still open, since SQLite refuses it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room uses this map to check that each converter class a DAO lists was supplied when the
    // database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ItemDao.class, ItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotesDao.class, NotesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavouriteDao.class, FavouriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ListenedDao.class, ListenedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadedDao.class, DownloadedDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ItemDao itemDao() {
    // Fast path without locking; only first calls take the lock, and the second null check stops
    // two racing threads from each building a DAO, a pattern the other four getters repeat.
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }

  @Override
  public NotesDao notesDao() {
    if (_notesDao != null) {
      return _notesDao;
    } else {
      synchronized(this) {
        if(_notesDao == null) {
          _notesDao = new NotesDao_Impl(this);
        }
        return _notesDao;
      }
    }
  }

  @Override
  public FavouriteDao favouriteDao() {
    if (_favouriteDao != null) {
      return _favouriteDao;
    } else {
      synchronized(this) {
        if(_favouriteDao == null) {
          _favouriteDao = new FavouriteDao_Impl(this);
        }
        return _favouriteDao;
      }
    }
  }

  @Override
  public ListenedDao listenedDao() {
    if (_listenedDao != null) {
      return _listenedDao;
    } else {
      synchronized(this) {
        if(_listenedDao == null) {
          _listenedDao = new ListenedDao_Impl(this);
        }
        return _listenedDao;
      }
    }
  }

  @Override
  public DownloadedDao downloadedDao() {
    if (_downloadedDao != null) {
      return _downloadedDao;
    } else {
      synchronized(this) {
        if(_downloadedDao == null) {
          _downloadedDao = new DownloadedDao_Impl(this);
        }
        return _downloadedDao;
      }
    }
  }
}
