/*
 * Implements LinkDao on top of a Room database for the links table. Writes go through the
 * insertion adapter or one of three SharedSQLiteStatement fields, and each write is wrapped in its
 * own transaction. Reads bind their arguments into a pooled RoomSQLiteQuery, run it through
 * DBUtil.query, and copy each cursor row into a LinksEntity or a LinkTitleDescription. The
 * constructor sets every field that the write methods use, so it must finish before any DAO call.
 * Each DAO method closes its cursor or releases its statement in a finally block, so a thrown
 * exception does not leave either one held.
 */
package app.database.repository;

import android.database.Cursor;

import app.data.links.LinksEntity;
import app.link.model.LinkTitleDescription;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LinkDaoImpl implements LinkDao {
  /**
   * The database that every statement, query and transaction in this class runs against. The
   * constructor also hands it to the insertion adapter and to the three shared statements.
   */
  public final RoomDatabase __db;

  /**
   * Writes LinksEntity values with the INSERT OR REPLACE statement below, and insertAll is its
   * only user. Each entity fills all seven placeholders in column order.
   */
  public final EntityInsertionAdapter<LinksEntity> __insertionAdapterOfLinksEntity;

  /**
   * Compiled DELETE by id, used by deleteById. Callers must pair acquire() with release() so the
   * cached statement can be reused.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Compiled UPDATE that adds one to the visit count of a single row, used by
   * incrementTimesVisited with the same acquire and release pairing.
   */
  public final SharedSQLiteStatement __preparedStmtOfIncrementVisits;

  /**
   * Compiled DELETE of the rows with the highest ids, used by deleteNewest. Its LIMIT is the only
   * bound argument.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteLast;

  /**
   * Only builds the adapter and the shared statements here; each SQL string is compiled later, on
   * first use.
   */
  public LinkDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLinksEntity = new EntityInsertionAdapter<LinksEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one on a unique key replaces it
        // instead of aborting, so storing an entity whose key is already present overwrites that
        // row. The placeholder order must match the bind indices 1 to 7 in bind().
        return "INSERT OR REPLACE INTO `links` (`id`,`lin_title`,`lin_content`,`lin_link`,`lin_times_visited`,`lin_icon`,`tab_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final LinksEntity value) {
        // value.id is a boxed Long. Passing a null to bindLong would throw NullPointerException on
        // unboxing, so null goes through bindNull instead. All seven fields repeat this pattern.
        if (value.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.id);
        }
        if (value.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.title);
        }
        if (value.description == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.description);
        }
        if (value.link == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.link);
        }
        if (value.timesVisited == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.timesVisited);
        }
        // The icon bytes are stored unchanged as a BLOB in lin_icon.
        if (value.icon == null) {
          statement.bindNull(6);
        } else {
          statement.bindBlob(6, value.icon);
        }
        if (value.tabId == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.tabId);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM links WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementVisits = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, NULL + 1 is NULL, so a row whose lin_times_visited is NULL stays NULL after this
        // update.
        final String _query = "UPDATE links SET lin_times_visited = lin_times_visited + 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLast = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The rows are chosen in an IN subquery because plain SQLite DELETE accepts no ORDER BY or
        // LIMIT unless SQLite is built with that option.
        final String _query = "DELETE FROM links WHERE id IN (SELECT id FROM links ORDER BY id DESC LIMIT ?)";
        return _query;
      }
    };
  }

  /**
   * Returns one row id per item, in the order the items were passed. If any item fails, the
   * transaction is not marked successful, so none of the batch is kept.
   */
  @Override
  public List<Long> insertAll(final LinksEntity... items) {
    // Room throws here if the call comes from inside a suspending transaction, where this kind of
    // blocking work on the current thread is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // __db.setTransactionSuccessful() is reached only when every item was written without throwing. __db.endTransaction() in finally
    // runs either way.
    try {
      List<Long> _result = __insertionAdapterOfLinksEntity.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final Long id) {
    // A null id binds NULL, and id = NULL is never true in SQL, so nothing is deleted.
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the cached compiled statement, or a fresh one if the cached one is
    // already in use. The argument is bound before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    __db.beginTransaction();
    // __db.setTransactionSuccessful() is reached only when the statement ran without throwing. Both finally steps run on
    // failure too, so __preparedStmtOfDelete.release always receives the statement taken from acquire() above.
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Adds one to lin_times_visited for the row with this id. A null id binds NULL, and id = NULL is
   * never true in SQL, so nothing changes.
   */
  @Override
  public void incrementTimesVisited(final Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementVisits.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    // The update runs in its own transaction, and the statement is returned to
    // __preparedStmtOfIncrementVisits in finally even when execution throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementVisits.release(_stmt);
    }
  }

  // Deletes the given number of newest links.
  @Override
  public void deleteNewest(final int count) {
    __db.assertNotSuspendingTransaction();
    // The statement must go back through release() in the finally block below, or later calls
    // cannot reuse the cached statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLast.acquire();
    int _argIndex = 1;
    // Rows are picked by highest id across all tabs, not per tab. Example: with ids 1 to 10 and
    // count 3, ids 8, 9 and 10 are deleted. Zero deletes nothing. SQLite treats a negative LIMIT as
    // no limit, so a negative value deletes every row.
    _stmt.bindLong(_argIndex, count);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLast.release(_stmt);
    }
  }

  @Override
  public LinksEntity findById(final long id) {
    final String _sql = "SELECT * FROM links WHERE id = ?";
    // Takes a query object from Room's pool, sized for one argument. release() in finally returns
    // it to the pool, so _statement must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails fast if SELECT * did not return one of the seven expected
      // columns. __entityCursorConverter instead tolerates missing columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_content");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_link");
      final int _cursorIndexOfTimesVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_times_visited");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_icon");
      final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_id");
      final LinksEntity _result;
      // moveToFirst returns false on an empty result, which becomes a null return instead of an
      // entity.
      if (_cursor.moveToFirst()) {
        _result = new LinksEntity();
        final Long _tmpId;
        // Cursor.getLong returns a primitive and cannot report NULL, so isNull is checked first to
        // keep a stored NULL as null in the boxed field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.id = _tmpId;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.title = _tmpTitle;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.description = _tmpDescription;
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _result.link = _tmpLink;
        final Integer _tmpTimesVisited;
        if (_cursor.isNull(_cursorIndexOfTimesVisited)) {
          _tmpTimesVisited = null;
        } else {
          _tmpTimesVisited = _cursor.getInt(_cursorIndexOfTimesVisited);
        }
        _result.timesVisited = _tmpTimesVisited;
        final byte[] _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _result.icon = _tmpIcon;
        final Long _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getLong(_cursorIndexOfTabId);
        }
        _result.tabId = _tmpTabId;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released. Both steps sit in finally so
      // that an exception while mapping a row still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LinksEntity> findByOwner(final long tabId) {
    final String _sql = "SELECT * FROM links WHERE tab_id = ? ORDER BY lin_times_visited DESC, lin_title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tabId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_content");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_link");
      final int _cursorIndexOfTimesVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_times_visited");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_icon");
      final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_id");
      // The list is sized from getCount. A tab with no links gives an empty list, never null.
      final List<LinksEntity> _result = new ArrayList<LinksEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LinksEntity _item;
        _item = new LinksEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.title = _tmpTitle;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.description = _tmpDescription;
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.link = _tmpLink;
        final Integer _tmpTimesVisited;
        if (_cursor.isNull(_cursorIndexOfTimesVisited)) {
          _tmpTimesVisited = null;
        } else {
          _tmpTimesVisited = _cursor.getInt(_cursorIndexOfTimesVisited);
        }
        _item.timesVisited = _tmpTimesVisited;
        final byte[] _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmpIcon;
        final Long _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getLong(_cursorIndexOfTabId);
        }
        _item.tabId = _tmpTabId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LinksEntity> findOldestByOwner(final long tabId) {
    final String _sql = "SELECT * FROM links WHERE tab_id = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tabId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_content");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_link");
      final int _cursorIndexOfTimesVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_times_visited");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_icon");
      final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_id");
      final List<LinksEntity> _result = new ArrayList<LinksEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LinksEntity _item;
        _item = new LinksEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.title = _tmpTitle;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.description = _tmpDescription;
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.link = _tmpLink;
        final Integer _tmpTimesVisited;
        if (_cursor.isNull(_cursorIndexOfTimesVisited)) {
          _tmpTimesVisited = null;
        } else {
          _tmpTimesVisited = _cursor.getInt(_cursorIndexOfTimesVisited);
        }
        _item.timesVisited = _tmpTimesVisited;
        final byte[] _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmpIcon;
        final Long _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getLong(_cursorIndexOfTabId);
        }
        _item.tabId = _tmpTabId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LinksEntity> findByOwnerTitleAscending(final long tabId) {
    final String _sql = "SELECT * FROM links WHERE tab_id = ? ORDER BY lin_title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tabId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_content");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_link");
      final int _cursorIndexOfTimesVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_times_visited");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_icon");
      final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_id");
      final List<LinksEntity> _result = new ArrayList<LinksEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LinksEntity _item;
        _item = new LinksEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.title = _tmpTitle;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.description = _tmpDescription;
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.link = _tmpLink;
        final Integer _tmpTimesVisited;
        if (_cursor.isNull(_cursorIndexOfTimesVisited)) {
          _tmpTimesVisited = null;
        } else {
          _tmpTimesVisited = _cursor.getInt(_cursorIndexOfTimesVisited);
        }
        _item.timesVisited = _tmpTimesVisited;
        final byte[] _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmpIcon;
        final Long _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getLong(_cursorIndexOfTabId);
        }
        _item.tabId = _tmpTabId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LinksEntity> findByOwnerTitleDescending(final long tabId) {
    final String _sql = "SELECT * FROM links WHERE tab_id = ? ORDER BY lin_title DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tabId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_content");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_link");
      final int _cursorIndexOfTimesVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_times_visited");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_icon");
      final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_id");
      final List<LinksEntity> _result = new ArrayList<LinksEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LinksEntity _item;
        _item = new LinksEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.title = _tmpTitle;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.description = _tmpDescription;
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.link = _tmpLink;
        final Integer _tmpTimesVisited;
        if (_cursor.isNull(_cursorIndexOfTimesVisited)) {
          _tmpTimesVisited = null;
        } else {
          _tmpTimesVisited = _cursor.getInt(_cursorIndexOfTimesVisited);
        }
        _item.timesVisited = _tmpTimesVisited;
        final byte[] _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmpIcon;
        final Long _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getLong(_cursorIndexOfTabId);
        }
        _item.tabId = _tmpTabId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LinksEntity> findLatestByOwner(final long tabId) {
    final String _sql = "SELECT * FROM links WHERE tab_id = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tabId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_content");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_link");
      final int _cursorIndexOfTimesVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_times_visited");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_icon");
      final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_id");
      final List<LinksEntity> _result = new ArrayList<LinksEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LinksEntity _item;
        _item = new LinksEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.title = _tmpTitle;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.description = _tmpDescription;
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.link = _tmpLink;
        final Integer _tmpTimesVisited;
        if (_cursor.isNull(_cursorIndexOfTimesVisited)) {
          _tmpTimesVisited = null;
        } else {
          _tmpTimesVisited = _cursor.getInt(_cursorIndexOfTimesVisited);
        }
        _item.timesVisited = _tmpTimesVisited;
        final byte[] _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmpIcon;
        final Long _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getLong(_cursorIndexOfTabId);
        }
        _item.tabId = _tmpTabId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LinkTitleDescription> findAllTitles() {
    final String _sql = "SELECT lin_title AS title, lin_content AS description FROM links ORDER BY id ASC";
    // The second argument is 0 because this SQL has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final List<LinkTitleDescription> _result = new ArrayList<LinkTitleDescription>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LinkTitleDescription _item;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        // The constructor takes the title first and the description second, matching the two reads
        // above.
        _item = new LinkTitleDescription(_tmpTitle,_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LinksEntity> findAll() {
    final String _sql = "SELECT * FROM links ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_content");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_link");
      final int _cursorIndexOfTimesVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_times_visited");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_icon");
      final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_id");
      final List<LinksEntity> _result = new ArrayList<LinksEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LinksEntity _item;
        _item = new LinksEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.title = _tmpTitle;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.description = _tmpDescription;
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.link = _tmpLink;
        final Integer _tmpTimesVisited;
        if (_cursor.isNull(_cursorIndexOfTimesVisited)) {
          _tmpTimesVisited = null;
        } else {
          _tmpTimesVisited = _cursor.getInt(_cursorIndexOfTimesVisited);
        }
        _item.timesVisited = _tmpTimesVisited;
        final byte[] _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmpIcon;
        final Long _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getLong(_cursorIndexOfTabId);
        }
        _item.tabId = _tmpTabId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LinksEntity> findByOwnerLeastVisited(final long tabId) {
    final String _sql = "SELECT * FROM links WHERE tab_id = ? ORDER BY lin_times_visited ASC, lin_title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tabId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_content");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_link");
      final int _cursorIndexOfTimesVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_times_visited");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_icon");
      final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_id");
      final List<LinksEntity> _result = new ArrayList<LinksEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LinksEntity _item;
        _item = new LinksEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.title = _tmpTitle;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.description = _tmpDescription;
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.link = _tmpLink;
        final Integer _tmpTimesVisited;
        if (_cursor.isNull(_cursorIndexOfTimesVisited)) {
          _tmpTimesVisited = null;
        } else {
          _tmpTimesVisited = _cursor.getInt(_cursorIndexOfTimesVisited);
        }
        _item.timesVisited = _tmpTimesVisited;
        final byte[] _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _item.icon = _tmpIcon;
        final Long _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getLong(_cursorIndexOfTabId);
        }
        _item.tabId = _tmpTabId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest id, the link added last. Returns null when the table is
   * empty.
   */
  @Override
  public LinksEntity findLatest() {
    // LIMIT 1 makes moveToFirst below read the only row the query can return.
    final String _sql = "SELECT * FROM links ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_content");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_link");
      final int _cursorIndexOfTimesVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_times_visited");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "lin_icon");
      final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_id");
      final LinksEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new LinksEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.id = _tmpId;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.title = _tmpTitle;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.description = _tmpDescription;
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _result.link = _tmpLink;
        final Integer _tmpTimesVisited;
        if (_cursor.isNull(_cursorIndexOfTimesVisited)) {
          _tmpTimesVisited = null;
        } else {
          _tmpTimesVisited = _cursor.getInt(_cursorIndexOfTimesVisited);
        }
        _result.timesVisited = _tmpTimesVisited;
        final byte[] _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        }
        _result.icon = _tmpIcon;
        final Long _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getLong(_cursorIndexOfTabId);
        }
        _result.tabId = _tmpTabId;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long countAll() {
    final String _sql = "SELECT COUNT(*) FROM links";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LinksEntity> findMatching(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<LinksEntity> _result = new ArrayList<LinksEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LinksEntity _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Integer countMatching(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Counts the rows of tab id whose lin_times_visited is exactly 0. Rows whose count is NULL are
   * not counted. A null id binds NULL, tab_id = NULL is never true, so the result is then 0.
   */
  @Override
  public Integer countUnvisitedByOwner(final Long id) {
    final String _sql = "SELECT COUNT(*) FROM links WHERE lin_times_visited = 0 AND tab_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The count arrives as a single row, and column 0 is read by position because COUNT(*) has no
    // column name to look up.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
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
   * Maps the cursor's current row without moving the cursor, so the caller must position it first.
   * getColumnIndex returns -1 for a column the query did not select, and that entity field is then
   * left as the LinksEntity constructor set it.
   */
  public final LinksEntity __entityCursorConverter(final Cursor cursor) {
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfTitle = cursor.getColumnIndex("lin_title");
    final int _columnIndexOfDescription = cursor.getColumnIndex("lin_content");
    final int _columnIndexOfLink = cursor.getColumnIndex("lin_link");
    final int _columnIndexOfTimesVisited = cursor.getColumnIndex("lin_times_visited");
    final int _columnIndexOfIcon = cursor.getColumnIndex("lin_icon");
    final int _columnIndexOfTabId = cursor.getColumnIndex("tab_id");
    final LinksEntity _item = new LinksEntity();
    // Without this -1 check, isNull and getLong would be called with an invalid column index.
    if (_columnIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_columnIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_columnIndexOfId);
      }
      _item.id = _tmpId;
    }
    if (_columnIndexOfTitle != -1) {
      final String _tmpTitle;
      if (cursor.isNull(_columnIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_columnIndexOfTitle);
      }
      _item.title = _tmpTitle;
    }
    if (_columnIndexOfDescription != -1) {
      final String _tmpDescription;
      if (cursor.isNull(_columnIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(_columnIndexOfDescription);
      }
      _item.description = _tmpDescription;
    }
    if (_columnIndexOfLink != -1) {
      final String _tmpLink;
      if (cursor.isNull(_columnIndexOfLink)) {
        _tmpLink = null;
      } else {
        _tmpLink = cursor.getString(_columnIndexOfLink);
      }
      _item.link = _tmpLink;
    }
    if (_columnIndexOfTimesVisited != -1) {
      final Integer _tmpTimesVisited;
      if (cursor.isNull(_columnIndexOfTimesVisited)) {
        _tmpTimesVisited = null;
      } else {
        // getInt reads lin_times_visited as a 32-bit int, the same read the fixed queries above
        // use.
        _tmpTimesVisited = cursor.getInt(_columnIndexOfTimesVisited);
      }
      _item.timesVisited = _tmpTimesVisited;
    }
    if (_columnIndexOfIcon != -1) {
      final byte[] _tmpIcon;
      if (cursor.isNull(_columnIndexOfIcon)) {
        _tmpIcon = null;
      } else {
        _tmpIcon = cursor.getBlob(_columnIndexOfIcon);
      }
      _item.icon = _tmpIcon;
    }
    if (_columnIndexOfTabId != -1) {
      final Long _tmpTabId;
      if (cursor.isNull(_columnIndexOfTabId)) {
        _tmpTabId = null;
      } else {
        _tmpTabId = cursor.getLong(_columnIndexOfTabId);
      }
      _item.tabId = _tmpTabId;
    }
    return _item;
  }
}
