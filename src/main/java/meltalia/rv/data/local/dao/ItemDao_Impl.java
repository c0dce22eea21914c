/*
 * Maps ItemEntity objects to rows of the items table and back, using hand-bound SQLite statements
 * over a RoomDatabase. The three write adapters built in the constructor each pair a SQL string
 * with a bind step, and insert, update and delete wrap one adapter call in a transaction. The
 * three readers each run a SELECT, resolve every column index up front, then copy each row into a
 * fresh ItemEntity. Four list-like fields pass through the shared Converters instance as JSON text
 * in both directions. The four flag fields are stored as 1 or 0.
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

import meltalia.rv.data.local.Converters;
import meltalia.rv.data.local.entities.ItemEntity;

/**
 * Implements ItemDao for a 24-column items table; the column order in the INSERT and UPDATE
 * strings must match the numbered bind positions in each bind method, and the column names in the
 * readers must match the table.
 */
public final class ItemDao_Impl implements ItemDao {
  /**
   * Database handle shared by every method, used for transactions, thread checks and running
   * queries.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 24 columns and runs an INSERT OR REPLACE, so a row that clashes with an existing one
   * on a uniqueness constraint replaces it instead of failing.
   */
  private final EntityInsertionAdapter<ItemEntity> __insertionAdapterOfItemEntity;

  /**
   * Binds only item_id, so every other field of the entity passed to delete is ignored when
   * matching the row.
   */
  private final EntityDeletionOrUpdateAdapter<ItemEntity> __deletionAdapterOfItemEntity;

  /**
   * Binds 25 values: the 24 new column values, then item_id once more for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<ItemEntity> __updateAdapterOfItemEntity;

  /**
   * One Converters instance serves both the write adapters and the readers, so JSON written here
   * is parsed back by the same converter methods.
   */
  private final Converters __converters = new Converters();

  /**
   * Builds the three statement adapters once; each adapter reuses its compiled statement for later
   * calls rather than recompiling per write.
   */
  public ItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions are 1-based and follow the column list in createQuery: position 1 is id,
    // position 24 is item_id.
    this.__insertionAdapterOfItemEntity = new EntityInsertionAdapter<ItemEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ItemEntity value) {
        // Nullable fields are bound as SQL NULL when null; binding a null String directly would
        // not store NULL, so every nullable field is checked first.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitulo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitulo());
        }
        if (value.getOrden() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOrden());
        }
        if (value.getImagenLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImagenLink());
        }
        if (value.getDescripcion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescripcion());
        }
        final String _tmp;
        // The list field is turned into JSON text first; a null result from the converter is
        // stored as NULL, anything else as the text.
        _tmp = __converters.oracionesToJson(value.getOraciones());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getIconoLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconoLink());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAlias());
        }
        if (value.getTexto() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTexto());
        }
        if (value.getPublicado() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPublicado());
        }
        if (value.getTiempoLiturgico() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTiempoLiturgico());
        }
        if (value.getFecha() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFecha());
        }
        final String _tmp_1;
        // Same JSON path as above, for the reading value; the four converted fields here are
        // oraciones, lectura, documentos and musicas.
        _tmp_1 = __converters.lecturaToJson(value.getLectura());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.documentosToJson(value.getDocumentos());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        if (value.getOracionLink() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOracionLink());
        }
        final String _tmp_3;
        _tmp_3 = __converters.musicaToJson(value.getMusicas());
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
        if (value.getFicheroImagenes() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFicheroImagenes());
        }
        if (value.getTweet() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTweet());
        }
        if (value.getFicha() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFicha());
        }
        final int _tmp_4;
        // Booleans become 1 or 0, so a true escuchada stores 1 and a false one stores 0; these
        // four flags are primitives and never bound as NULL.
        _tmp_4 = value.getEscuchada() ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getDescargada() ? 1 : 0;
        stmt.bindLong(21, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getFavorita() ? 1 : 0;
        stmt.bindLong(22, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getApuntes() ? 1 : 0;
        stmt.bindLong(23, _tmp_7);
        // item_id is bound as a plain number, with no null branch, and goes into the nullif slot
        // of the INSERT.
        stmt.bindLong(24, value.getItemId());
      }

      @Override
      public String createQuery() {
        // The last placeholder is nullif(?, 0): an itemId of 0 is stored as NULL and any other
        // value, such as 7, is stored unchanged. All other placeholders store their bound value as
        // is.
        return "INSERT OR REPLACE INTO `items` (`id`,`titulo`,`orden`,`imagen_link`,`descripcion`,`oraciones`,`icono_link`,`alias`,`texto`,`publicado`,`tiempoLiturgico`,`fecha`,`lectura`,`documentos`,`oracion_link`,`musicas`,`ficheroImagenes`,`tweet`,`ficha`,`escuchada`,`descargada`,`favorita`,`apuntes`,`item_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }
    };
    // Deletes by item_id alone; if no row has that item_id nothing is removed and the count
    // reported is 0.
    this.__deletionAdapterOfItemEntity = new EntityDeletionOrUpdateAdapter<ItemEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ItemEntity value) {
        stmt.bindLong(1, value.getItemId());
      }

      @Override
      public String createQuery() {
        // Matches on item_id only, so id and the other columns play no part in choosing the row.
        return "DELETE FROM `items` WHERE `item_id` = ?";
      }
    };
    // Rewrites every column of the row whose item_id equals the entity's itemId.
    this.__updateAdapterOfItemEntity = new EntityDeletionOrUpdateAdapter<ItemEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ItemEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitulo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitulo());
        }
        if (value.getOrden() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOrden());
        }
        if (value.getImagenLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImagenLink());
        }
        if (value.getDescripcion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescripcion());
        }
        final String _tmp;
        _tmp = __converters.oracionesToJson(value.getOraciones());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getIconoLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconoLink());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAlias());
        }
        if (value.getTexto() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTexto());
        }
        if (value.getPublicado() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPublicado());
        }
        if (value.getTiempoLiturgico() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTiempoLiturgico());
        }
        if (value.getFecha() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFecha());
        }
        final String _tmp_1;
        _tmp_1 = __converters.lecturaToJson(value.getLectura());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.documentosToJson(value.getDocumentos());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        if (value.getOracionLink() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOracionLink());
        }
        final String _tmp_3;
        _tmp_3 = __converters.musicaToJson(value.getMusicas());
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
        if (value.getFicheroImagenes() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFicheroImagenes());
        }
        if (value.getTweet() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTweet());
        }
        if (value.getFicha() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFicha());
        }
        final int _tmp_4;
        // Same 1-or-0 encoding as on insert, so a row written by update reads back the same flags
        // as one written by insert.
        _tmp_4 = value.getEscuchada() ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getDescargada() ? 1 : 0;
        stmt.bindLong(21, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getFavorita() ? 1 : 0;
        stmt.bindLong(22, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getApuntes() ? 1 : 0;
        stmt.bindLong(23, _tmp_7);
        // item_id is set to the value it is matched on, so an update never moves a row to a
        // different item_id.
        stmt.bindLong(24, value.getItemId());
        // This second copy feeds the WHERE clause; positions 24 and 25 must both carry itemId for
        // the SET and the match to agree.
        stmt.bindLong(25, value.getItemId());
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop the statement and raise an exception, leaving
        // the row unchanged, instead of replacing another row as the insert does.
        return "UPDATE OR ABORT `items` SET `id` = ?,`titulo` = ?,`orden` = ?,`imagen_link` = ?,`descripcion` = ?,`oraciones` = ?,`icono_link` = ?,`alias` = ?,`texto` = ?,`publicado` = ?,`tiempoLiturgico` = ?,`fecha` = ?,`lectura` = ?,`documentos` = ?,`oracion_link` = ?,`musicas` = ?,`ficheroImagenes` = ?,`tweet` = ?,`ficha` = ?,`escuchada` = ?,`descargada` = ?,`favorita` = ?,`apuntes` = ?,`item_id` = ? WHERE `item_id` = ?";
      }
    };
  }

  /**
   * Inserts or replaces one item and returns the row id SQLite reports for the written row.
   */
  @Override
  public long insert(final ItemEntity item) {
    // Room's check that this blocking call is not made inside a suspending transaction, where it
    // would run on the wrong connection.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the write all-or-nothing: if the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity into the cached INSERT statement, runs it and returns
      // the new row id.
      long _result = __insertionAdapterOfItemEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on both success and failure; it commits only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching item.getItemId() and returns how many rows were removed, 0 or 1 when
   * item_id is unique.
   */
  @Override
  public int delete(final ItemEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity, executes the DELETE and returns the affected-row count.
      int _total = __deletionAdapterOfItemEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row whose item_id matches and returns the number of rows changed; 0 means no row
   * had that item_id and nothing was written.
   */
  @Override
  public int update(final ItemEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure inside handle throws before setTransactionSuccessful, so the finally
      // block rolls the update back.
      int _total = __updateAdapterOfItemEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up by the id column, not item_id, and returns the first matching row as an entity, or
   * null when there is none.
   */
  @Override
  public ItemEntity getPrayById(final int idOracion) {
    // Rows whose id is NULL never match, because comparing NULL with = is never true in SQL.
    final String _sql = "SELECT * FROM items WHERE id = ?";
    // Takes a pooled query object with one argument slot; it must be released once the cursor is
    // closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to long for binding; argument positions start at 1.
    _statement.bindLong(_argIndex, idOracion);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; false asks for the live cursor rather than a copy, and
    // null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before reading; a missing column makes
      // getColumnIndexOrThrow throw rather than read a wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
      final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
      final int _cursorIndexOfImagenLink = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_link");
      final int _cursorIndexOfDescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "descripcion");
      final int _cursorIndexOfOraciones = CursorUtil.getColumnIndexOrThrow(_cursor, "oraciones");
      final int _cursorIndexOfIconoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "icono_link");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "texto");
      final int _cursorIndexOfPublicado = CursorUtil.getColumnIndexOrThrow(_cursor, "publicado");
      final int _cursorIndexOfTiempoLiturgico = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoLiturgico");
      final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
      final int _cursorIndexOfLectura = CursorUtil.getColumnIndexOrThrow(_cursor, "lectura");
      final int _cursorIndexOfDocumentos = CursorUtil.getColumnIndexOrThrow(_cursor, "documentos");
      final int _cursorIndexOfOracionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "oracion_link");
      final int _cursorIndexOfMusicas = CursorUtil.getColumnIndexOrThrow(_cursor, "musicas");
      final int _cursorIndexOfFicheroImagenes = CursorUtil.getColumnIndexOrThrow(_cursor, "ficheroImagenes");
      final int _cursorIndexOfTweet = CursorUtil.getColumnIndexOrThrow(_cursor, "tweet");
      final int _cursorIndexOfFicha = CursorUtil.getColumnIndexOrThrow(_cursor, "ficha");
      final int _cursorIndexOfEscuchada = CursorUtil.getColumnIndexOrThrow(_cursor, "escuchada");
      final int _cursorIndexOfDescargada = CursorUtil.getColumnIndexOrThrow(_cursor, "descargada");
      final int _cursorIndexOfFavorita = CursorUtil.getColumnIndexOrThrow(_cursor, "favorita");
      final int _cursorIndexOfApuntes = CursorUtil.getColumnIndexOrThrow(_cursor, "apuntes");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final ItemEntity _result;
      // Only the first row is read; with no ORDER BY, which row comes first when several share an
      // id is up to SQLite.
      if (_cursor.moveToFirst()) {
        _result = new ItemEntity();
        final Integer _tmpId;
        // getInt on a NULL column would yield 0, so the isNull check is what keeps a NULL id as a
        // null Integer rather than 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpTitulo;
        if (_cursor.isNull(_cursorIndexOfTitulo)) {
          _tmpTitulo = null;
        } else {
          _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
        }
        _result.setTitulo(_tmpTitulo);
        final Integer _tmpOrden;
        if (_cursor.isNull(_cursorIndexOfOrden)) {
          _tmpOrden = null;
        } else {
          _tmpOrden = _cursor.getInt(_cursorIndexOfOrden);
        }
        _result.setOrden(_tmpOrden);
        final String _tmpImagen_link;
        if (_cursor.isNull(_cursorIndexOfImagenLink)) {
          _tmpImagen_link = null;
        } else {
          _tmpImagen_link = _cursor.getString(_cursorIndexOfImagenLink);
        }
        _result.setImagenLink(_tmpImagen_link);
        final String _tmpDescripcion;
        if (_cursor.isNull(_cursorIndexOfDescripcion)) {
          _tmpDescripcion = null;
        } else {
          _tmpDescripcion = _cursor.getString(_cursorIndexOfDescripcion);
        }
        _result.setDescripcion(_tmpDescripcion);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOraciones)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOraciones);
        }
        // The stored JSON text, or null for a NULL column, is handed to the converter to rebuild
        // the list.
        _result.setOraciones(__converters.oracionesFromJson(_tmp));
        final String _tmpIcono_link;
        if (_cursor.isNull(_cursorIndexOfIconoLink)) {
          _tmpIcono_link = null;
        } else {
          _tmpIcono_link = _cursor.getString(_cursorIndexOfIconoLink);
        }
        _result.setIconoLink(_tmpIcono_link);
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _result.setAlias(_tmpAlias);
        final String _tmpTexto;
        if (_cursor.isNull(_cursorIndexOfTexto)) {
          _tmpTexto = null;
        } else {
          _tmpTexto = _cursor.getString(_cursorIndexOfTexto);
        }
        _result.setTexto(_tmpTexto);
        final String _tmpPublicado;
        if (_cursor.isNull(_cursorIndexOfPublicado)) {
          _tmpPublicado = null;
        } else {
          _tmpPublicado = _cursor.getString(_cursorIndexOfPublicado);
        }
        _result.setPublicado(_tmpPublicado);
        final String _tmpTiempoLiturgico;
        if (_cursor.isNull(_cursorIndexOfTiempoLiturgico)) {
          _tmpTiempoLiturgico = null;
        } else {
          _tmpTiempoLiturgico = _cursor.getString(_cursorIndexOfTiempoLiturgico);
        }
        _result.setTiempoLiturgico(_tmpTiempoLiturgico);
        final String _tmpFecha;
        if (_cursor.isNull(_cursorIndexOfFecha)) {
          _tmpFecha = null;
        } else {
          _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        }
        _result.setFecha(_tmpFecha);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLectura)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLectura);
        }
        _result.setLectura(__converters.lecturaFromJson(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDocumentos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDocumentos);
        }
        _result.setDocumentos(__converters.documentosFromJson(_tmp_2));
        final String _tmpOracion_link;
        if (_cursor.isNull(_cursorIndexOfOracionLink)) {
          _tmpOracion_link = null;
        } else {
          _tmpOracion_link = _cursor.getString(_cursorIndexOfOracionLink);
        }
        _result.setOracionLink(_tmpOracion_link);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMusicas)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMusicas);
        }
        _result.setMusicas(__converters.musicaFromJson(_tmp_3));
        final String _tmpFicheroImagenes;
        if (_cursor.isNull(_cursorIndexOfFicheroImagenes)) {
          _tmpFicheroImagenes = null;
        } else {
          _tmpFicheroImagenes = _cursor.getString(_cursorIndexOfFicheroImagenes);
        }
        _result.setFicheroImagenes(_tmpFicheroImagenes);
        final String _tmpTweet;
        if (_cursor.isNull(_cursorIndexOfTweet)) {
          _tmpTweet = null;
        } else {
          _tmpTweet = _cursor.getString(_cursorIndexOfTweet);
        }
        _result.setTweet(_tmpTweet);
        final String _tmpFicha;
        if (_cursor.isNull(_cursorIndexOfFicha)) {
          _tmpFicha = null;
        } else {
          _tmpFicha = _cursor.getString(_cursorIndexOfFicha);
        }
        _result.setFicha(_tmpFicha);
        final boolean _tmpEscuchada;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEscuchada);
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false, and 2 would also
        // give true.
        _tmpEscuchada = _tmp_4 != 0;
        _result.setEscuchada(_tmpEscuchada);
        final boolean _tmpDescargada;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDescargada);
        _tmpDescargada = _tmp_5 != 0;
        _result.setDescargada(_tmpDescargada);
        final boolean _tmpFavorita;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfFavorita);
        _tmpFavorita = _tmp_6 != 0;
        _result.setFavorita(_tmpFavorita);
        final boolean _tmpApuntes;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfApuntes);
        _tmpApuntes = _tmp_7 != 0;
        _result.setApuntes(_tmpApuntes);
        final int _tmpItem_id;
        // item_id is read straight into a primitive int with no null check.
        _tmpItem_id = _cursor.getInt(_cursorIndexOfItemId);
        _result.setItemId(_tmpItem_id);
      } else {
        // An empty result gives null rather than an exception, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both happen even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query and mapping as getPrayById: the first row whose id equals idSerie, or null
   * if none.
   */
  @Override
  public ItemEntity getSerieById(final int idSerie) {
    // Also matches on id, so a serie and a prayer lookup with the same number return the same row.
    final String _sql = "SELECT * FROM items WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idSerie);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
      final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
      final int _cursorIndexOfImagenLink = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_link");
      final int _cursorIndexOfDescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "descripcion");
      final int _cursorIndexOfOraciones = CursorUtil.getColumnIndexOrThrow(_cursor, "oraciones");
      final int _cursorIndexOfIconoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "icono_link");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "texto");
      final int _cursorIndexOfPublicado = CursorUtil.getColumnIndexOrThrow(_cursor, "publicado");
      final int _cursorIndexOfTiempoLiturgico = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoLiturgico");
      final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
      final int _cursorIndexOfLectura = CursorUtil.getColumnIndexOrThrow(_cursor, "lectura");
      final int _cursorIndexOfDocumentos = CursorUtil.getColumnIndexOrThrow(_cursor, "documentos");
      final int _cursorIndexOfOracionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "oracion_link");
      final int _cursorIndexOfMusicas = CursorUtil.getColumnIndexOrThrow(_cursor, "musicas");
      final int _cursorIndexOfFicheroImagenes = CursorUtil.getColumnIndexOrThrow(_cursor, "ficheroImagenes");
      final int _cursorIndexOfTweet = CursorUtil.getColumnIndexOrThrow(_cursor, "tweet");
      final int _cursorIndexOfFicha = CursorUtil.getColumnIndexOrThrow(_cursor, "ficha");
      final int _cursorIndexOfEscuchada = CursorUtil.getColumnIndexOrThrow(_cursor, "escuchada");
      final int _cursorIndexOfDescargada = CursorUtil.getColumnIndexOrThrow(_cursor, "descargada");
      final int _cursorIndexOfFavorita = CursorUtil.getColumnIndexOrThrow(_cursor, "favorita");
      final int _cursorIndexOfApuntes = CursorUtil.getColumnIndexOrThrow(_cursor, "apuntes");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final ItemEntity _result;
      // Same single-row rule: only the first match is mapped, any further matches are skipped.
      if (_cursor.moveToFirst()) {
        _result = new ItemEntity();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpTitulo;
        if (_cursor.isNull(_cursorIndexOfTitulo)) {
          _tmpTitulo = null;
        } else {
          _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
        }
        _result.setTitulo(_tmpTitulo);
        final Integer _tmpOrden;
        if (_cursor.isNull(_cursorIndexOfOrden)) {
          _tmpOrden = null;
        } else {
          _tmpOrden = _cursor.getInt(_cursorIndexOfOrden);
        }
        _result.setOrden(_tmpOrden);
        final String _tmpImagen_link;
        if (_cursor.isNull(_cursorIndexOfImagenLink)) {
          _tmpImagen_link = null;
        } else {
          _tmpImagen_link = _cursor.getString(_cursorIndexOfImagenLink);
        }
        _result.setImagenLink(_tmpImagen_link);
        final String _tmpDescripcion;
        if (_cursor.isNull(_cursorIndexOfDescripcion)) {
          _tmpDescripcion = null;
        } else {
          _tmpDescripcion = _cursor.getString(_cursorIndexOfDescripcion);
        }
        _result.setDescripcion(_tmpDescripcion);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOraciones)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOraciones);
        }
        // Serie rows decode their JSON fields through the same converter calls as prayer rows.
        _result.setOraciones(__converters.oracionesFromJson(_tmp));
        final String _tmpIcono_link;
        if (_cursor.isNull(_cursorIndexOfIconoLink)) {
          _tmpIcono_link = null;
        } else {
          _tmpIcono_link = _cursor.getString(_cursorIndexOfIconoLink);
        }
        _result.setIconoLink(_tmpIcono_link);
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _result.setAlias(_tmpAlias);
        final String _tmpTexto;
        if (_cursor.isNull(_cursorIndexOfTexto)) {
          _tmpTexto = null;
        } else {
          _tmpTexto = _cursor.getString(_cursorIndexOfTexto);
        }
        _result.setTexto(_tmpTexto);
        final String _tmpPublicado;
        if (_cursor.isNull(_cursorIndexOfPublicado)) {
          _tmpPublicado = null;
        } else {
          _tmpPublicado = _cursor.getString(_cursorIndexOfPublicado);
        }
        _result.setPublicado(_tmpPublicado);
        final String _tmpTiempoLiturgico;
        if (_cursor.isNull(_cursorIndexOfTiempoLiturgico)) {
          _tmpTiempoLiturgico = null;
        } else {
          _tmpTiempoLiturgico = _cursor.getString(_cursorIndexOfTiempoLiturgico);
        }
        _result.setTiempoLiturgico(_tmpTiempoLiturgico);
        final String _tmpFecha;
        if (_cursor.isNull(_cursorIndexOfFecha)) {
          _tmpFecha = null;
        } else {
          _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        }
        _result.setFecha(_tmpFecha);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLectura)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLectura);
        }
        _result.setLectura(__converters.lecturaFromJson(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDocumentos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDocumentos);
        }
        _result.setDocumentos(__converters.documentosFromJson(_tmp_2));
        final String _tmpOracion_link;
        if (_cursor.isNull(_cursorIndexOfOracionLink)) {
          _tmpOracion_link = null;
        } else {
          _tmpOracion_link = _cursor.getString(_cursorIndexOfOracionLink);
        }
        _result.setOracionLink(_tmpOracion_link);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMusicas)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMusicas);
        }
        _result.setMusicas(__converters.musicaFromJson(_tmp_3));
        final String _tmpFicheroImagenes;
        if (_cursor.isNull(_cursorIndexOfFicheroImagenes)) {
          _tmpFicheroImagenes = null;
        } else {
          _tmpFicheroImagenes = _cursor.getString(_cursorIndexOfFicheroImagenes);
        }
        _result.setFicheroImagenes(_tmpFicheroImagenes);
        final String _tmpTweet;
        if (_cursor.isNull(_cursorIndexOfTweet)) {
          _tmpTweet = null;
        } else {
          _tmpTweet = _cursor.getString(_cursorIndexOfTweet);
        }
        _result.setTweet(_tmpTweet);
        final String _tmpFicha;
        if (_cursor.isNull(_cursorIndexOfFicha)) {
          _tmpFicha = null;
        } else {
          _tmpFicha = _cursor.getString(_cursorIndexOfFicha);
        }
        _result.setFicha(_tmpFicha);
        final boolean _tmpEscuchada;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEscuchada);
        _tmpEscuchada = _tmp_4 != 0;
        _result.setEscuchada(_tmpEscuchada);
        final boolean _tmpDescargada;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDescargada);
        _tmpDescargada = _tmp_5 != 0;
        _result.setDescargada(_tmpDescargada);
        final boolean _tmpFavorita;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfFavorita);
        _tmpFavorita = _tmp_6 != 0;
        _result.setFavorita(_tmpFavorita);
        final boolean _tmpApuntes;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfApuntes);
        _tmpApuntes = _tmp_7 != 0;
        _result.setApuntes(_tmpApuntes);
        final int _tmpItem_id;
        _tmpItem_id = _cursor.getInt(_cursorIndexOfItemId);
        _result.setItemId(_tmpItem_id);
      } else {
        // No matching row gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of items as a new list of entities, in whatever order SQLite yields them
   * since no ORDER BY is given.
   */
  @Override
  public List<ItemEntity> getItems() {
    final String _sql = "SELECT * FROM items";
    // Zero argument slots, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
      final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
      final int _cursorIndexOfImagenLink = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_link");
      final int _cursorIndexOfDescripcion = CursorUtil.getColumnIndexOrThrow(_cursor, "descripcion");
      final int _cursorIndexOfOraciones = CursorUtil.getColumnIndexOrThrow(_cursor, "oraciones");
      final int _cursorIndexOfIconoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "icono_link");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "texto");
      final int _cursorIndexOfPublicado = CursorUtil.getColumnIndexOrThrow(_cursor, "publicado");
      final int _cursorIndexOfTiempoLiturgico = CursorUtil.getColumnIndexOrThrow(_cursor, "tiempoLiturgico");
      final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "fecha");
      final int _cursorIndexOfLectura = CursorUtil.getColumnIndexOrThrow(_cursor, "lectura");
      final int _cursorIndexOfDocumentos = CursorUtil.getColumnIndexOrThrow(_cursor, "documentos");
      final int _cursorIndexOfOracionLink = CursorUtil.getColumnIndexOrThrow(_cursor, "oracion_link");
      final int _cursorIndexOfMusicas = CursorUtil.getColumnIndexOrThrow(_cursor, "musicas");
      final int _cursorIndexOfFicheroImagenes = CursorUtil.getColumnIndexOrThrow(_cursor, "ficheroImagenes");
      final int _cursorIndexOfTweet = CursorUtil.getColumnIndexOrThrow(_cursor, "tweet");
      final int _cursorIndexOfFicha = CursorUtil.getColumnIndexOrThrow(_cursor, "ficha");
      final int _cursorIndexOfEscuchada = CursorUtil.getColumnIndexOrThrow(_cursor, "escuchada");
      final int _cursorIndexOfDescargada = CursorUtil.getColumnIndexOrThrow(_cursor, "descargada");
      final int _cursorIndexOfFavorita = CursorUtil.getColumnIndexOrThrow(_cursor, "favorita");
      final int _cursorIndexOfApuntes = CursorUtil.getColumnIndexOrThrow(_cursor, "apuntes");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      // Sized to the row count up front; an empty table gives an empty list, never null.
      final List<ItemEntity> _result = new ArrayList<ItemEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and stops
      // after the last.
      while(_cursor.moveToNext()) {
        final ItemEntity _item;
        _item = new ItemEntity();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTitulo;
        if (_cursor.isNull(_cursorIndexOfTitulo)) {
          _tmpTitulo = null;
        } else {
          _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
        }
        _item.setTitulo(_tmpTitulo);
        final Integer _tmpOrden;
        if (_cursor.isNull(_cursorIndexOfOrden)) {
          _tmpOrden = null;
        } else {
          _tmpOrden = _cursor.getInt(_cursorIndexOfOrden);
        }
        _item.setOrden(_tmpOrden);
        final String _tmpImagen_link;
        if (_cursor.isNull(_cursorIndexOfImagenLink)) {
          _tmpImagen_link = null;
        } else {
          _tmpImagen_link = _cursor.getString(_cursorIndexOfImagenLink);
        }
        _item.setImagenLink(_tmpImagen_link);
        final String _tmpDescripcion;
        if (_cursor.isNull(_cursorIndexOfDescripcion)) {
          _tmpDescripcion = null;
        } else {
          _tmpDescripcion = _cursor.getString(_cursorIndexOfDescripcion);
        }
        _item.setDescripcion(_tmpDescripcion);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOraciones)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOraciones);
        }
        // Each row's JSON is decoded on its own, so a large table decodes four JSON fields per
        // row.
        _item.setOraciones(__converters.oracionesFromJson(_tmp));
        final String _tmpIcono_link;
        if (_cursor.isNull(_cursorIndexOfIconoLink)) {
          _tmpIcono_link = null;
        } else {
          _tmpIcono_link = _cursor.getString(_cursorIndexOfIconoLink);
        }
        _item.setIconoLink(_tmpIcono_link);
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _item.setAlias(_tmpAlias);
        final String _tmpTexto;
        if (_cursor.isNull(_cursorIndexOfTexto)) {
          _tmpTexto = null;
        } else {
          _tmpTexto = _cursor.getString(_cursorIndexOfTexto);
        }
        _item.setTexto(_tmpTexto);
        final String _tmpPublicado;
        if (_cursor.isNull(_cursorIndexOfPublicado)) {
          _tmpPublicado = null;
        } else {
          _tmpPublicado = _cursor.getString(_cursorIndexOfPublicado);
        }
        _item.setPublicado(_tmpPublicado);
        final String _tmpTiempoLiturgico;
        if (_cursor.isNull(_cursorIndexOfTiempoLiturgico)) {
          _tmpTiempoLiturgico = null;
        } else {
          _tmpTiempoLiturgico = _cursor.getString(_cursorIndexOfTiempoLiturgico);
        }
        _item.setTiempoLiturgico(_tmpTiempoLiturgico);
        final String _tmpFecha;
        if (_cursor.isNull(_cursorIndexOfFecha)) {
          _tmpFecha = null;
        } else {
          _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        }
        _item.setFecha(_tmpFecha);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLectura)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLectura);
        }
        _item.setLectura(__converters.lecturaFromJson(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDocumentos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDocumentos);
        }
        _item.setDocumentos(__converters.documentosFromJson(_tmp_2));
        final String _tmpOracion_link;
        if (_cursor.isNull(_cursorIndexOfOracionLink)) {
          _tmpOracion_link = null;
        } else {
          _tmpOracion_link = _cursor.getString(_cursorIndexOfOracionLink);
        }
        _item.setOracionLink(_tmpOracion_link);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMusicas)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfMusicas);
        }
        _item.setMusicas(__converters.musicaFromJson(_tmp_3));
        final String _tmpFicheroImagenes;
        if (_cursor.isNull(_cursorIndexOfFicheroImagenes)) {
          _tmpFicheroImagenes = null;
        } else {
          _tmpFicheroImagenes = _cursor.getString(_cursorIndexOfFicheroImagenes);
        }
        _item.setFicheroImagenes(_tmpFicheroImagenes);
        final String _tmpTweet;
        if (_cursor.isNull(_cursorIndexOfTweet)) {
          _tmpTweet = null;
        } else {
          _tmpTweet = _cursor.getString(_cursorIndexOfTweet);
        }
        _item.setTweet(_tmpTweet);
        final String _tmpFicha;
        if (_cursor.isNull(_cursorIndexOfFicha)) {
          _tmpFicha = null;
        } else {
          _tmpFicha = _cursor.getString(_cursorIndexOfFicha);
        }
        _item.setFicha(_tmpFicha);
        final boolean _tmpEscuchada;
        final int _tmp_4;
        // Flags use the same non-zero-is-true rule as the single-row readers.
        _tmp_4 = _cursor.getInt(_cursorIndexOfEscuchada);
        _tmpEscuchada = _tmp_4 != 0;
        _item.setEscuchada(_tmpEscuchada);
        final boolean _tmpDescargada;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDescargada);
        _tmpDescargada = _tmp_5 != 0;
        _item.setDescargada(_tmpDescargada);
        final boolean _tmpFavorita;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfFavorita);
        _tmpFavorita = _tmp_6 != 0;
        _item.setFavorita(_tmpFavorita);
        final boolean _tmpApuntes;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfApuntes);
        _tmpApuntes = _tmp_7 != 0;
        _item.setApuntes(_tmpApuntes);
        final int _tmpItem_id;
        _tmpItem_id = _cursor.getInt(_cursorIndexOfItemId);
        _item.setItemId(_tmpItem_id);
        // Each row yields a separate entity object appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no converter classes for Room to supply; the Converters instance used above is created
   * directly in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
