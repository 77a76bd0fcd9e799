/*
 * Hand-written Room DAO for tab rows. Writes go through Room adapters and shared prepared
 * statements, each inside its own transaction. Every read goes through getTabsByQuery, which maps
 * cursor rows with __entityCursorConverter. Insert and update share bindColumns for placeholders 1
 * to 3, and update adds the WHERE id at 4. The three delete statements are built once in the
 * constructor and reused through executeUpdateDelete, which binds optional ids, runs the write and
 * releases the statement.
 */
package app.database.repository;

import android.database.Cursor;

import app.data.links.TabLinksEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the tab_links table for TabLinksEntity. Field and column names differ: name is
 * tab_name and icon is tab_icon. Every binding and read below must keep these pairs in step.
 */
public final class TabLinkDaoImpl implements TabDao {
  /**
   * Every adapter and statement below is tied to this database; the DAO keeps no other state.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TabLinksEntity> __insertionAdapterOfTabLinksEntity;

  public final EntityDeletionOrUpdateAdapter<TabLinksEntity> __updateAdapterOfTabLinksEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllTabs;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEmptyTabs;

  /**
   * The constructor only builds adapters and statements; Room compiles each statement when it is
   * first acquired.
   */
  public TabLinkDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTabLinksEntity = new EntityInsertionAdapter<TabLinksEntity>(__db) {
      @Override
      public String createQuery() {
        // Same conflict rule as the links insert: a row whose id already exists is replaced whole.
        return "INSERT OR REPLACE INTO `tab_links` (`id`,`tab_name`,`tab_icon`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TabLinksEntity value) {
        bindColumns(statement, value);
      }
    };
    this.__updateAdapterOfTabLinksEntity = new EntityDeletionOrUpdateAdapter<TabLinksEntity>(__db) {
      @Override
      public String createQuery() {
        // Setting id to its own bound value leaves the key as it was. On a constraint clash OR
        // ABORT makes the statement throw, the exception skips setTransactionSuccessful in
        // updateAll, and the whole batch rolls back.
        return "UPDATE OR ABORT `tab_links` SET `id` = ?,`tab_name` = ?,`tab_icon` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TabLinksEntity value) {
        bindColumns(statement, value);
        // Index 4 is the WHERE id; a null id matches no row, so nothing is updated.
        if (value.id == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The tab's links go with it through ON DELETE CASCADE (foreign keys are on once open).
        final String _query = "DELETE FROM tab_links WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTabs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With the cascade noted at deleteById, this also removes every link that has a tab, while
        // links with a NULL tab_id remain.
        final String _query = "DELETE FROM tab_links";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEmptyTabs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Tabs with no link left. NOT EXISTS, unlike NOT IN, is not emptied by a NULL tab_id.
        final String _query = "DELETE FROM tab_links WHERE NOT EXISTS (SELECT 1 FROM links WHERE links.tab_id = tab_links.id)";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertAll(final TabLinksEntity... entities) {
    // Room throws here if the caller is inside a suspending transaction, which this blocking
    // transaction could not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Holds one new row id per entity, in argument order; the whole batch commits or rolls back
      // together.
      List<Long> _result = __insertionAdapterOfTabLinksEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final TabLinksEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows whose id matches nothing are passed over without error, and the count handleMultiple
      // returns is dropped.
      __updateAdapterOfTabLinksEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A null id binds NULL, which matches no row, so nothing is deleted.
   */
  @Override
  public void deleteById(final Long id) {
    // The single id fills the only placeholder of DELETE ... WHERE id = ?.
    executeUpdateDelete(__preparedStmtOfDeleteById, id);
  }

  @Override
  public void deleteAllTabs() {
    // No ids are passed, so nothing is bound before the statement runs.
    executeUpdateDelete(__preparedStmtOfDeleteAllTabs);
  }

  @Override
  public void deleteEmptyTabs() {
    executeUpdateDelete(__preparedStmtOfDeleteEmptyTabs);
  }

  /**
   * Name A to Z ("key.pref.websites.order" 1 and unknown values).
   */
  @Override
  public List<TabLinksEntity> getTabsByNameAscending() {
    // Rows with equal names come back in whatever order SQLite picks.
    return getTabsByQuery(new SimpleSQLiteQuery("SELECT * FROM tab_links ORDER BY tab_name ASC"));
  }

  /**
   * Name Z to A ("key.pref.websites.order" 2).
   */
  @Override
  public List<TabLinksEntity> getTabsByNameDescending() {
    return getTabsByQuery(new SimpleSQLiteQuery("SELECT * FROM tab_links ORDER BY tab_name DESC"));
  }

  /**
   * Tabs with the most unvisited links first ("key.pref.websites.order" 3): the
   * search query of HomeFragment without its LIKE group. The inner join leaves out tabs with no
   * links, and the extra contador and suma columns are not read.
   */
  @Override
  public List<TabLinksEntity> getTabsMostUnvisitedFirst() {
    // contador - suma is the number of links minus their total visits. For tab a with visits 0,1
    // that is 2-1=1, for b with 0,0,0 it is 3-0=3, and for c with 2 it is 1-2=-1. DESC therefore
    // gives b, a, c.
    return getTabsByQuery(new SimpleSQLiteQuery("SELECT tab_links.*, COUNT(lin_times_visited) AS contador, SUM(lin_times_visited) AS suma FROM links, tab_links WHERE links.tab_id = tab_links.id GROUP BY tab_links.id ORDER BY (contador - suma) DESC"));
  }

  /**
   * The reverse of getTabsMostUnvisitedFirst ("key.pref.websites.order" 4).
   */
  @Override
  public List<TabLinksEntity> getTabsMostVisitedFirst() {
    // The same sums in ASC order give c (-1), a (1), b (3).
    return getTabsByQuery(new SimpleSQLiteQuery("SELECT tab_links.*, COUNT(lin_times_visited) AS contador, SUM(lin_times_visited) AS suma FROM links, tab_links WHERE links.tab_id = tab_links.id GROUP BY tab_links.id ORDER BY (contador - suma) ASC"));
  }

  /**
   * Returns the first tab with this name, or null when there is none.
   */
  @Override
  public TabLinksEntity getTabByName(final String name) {
    // The name is bound as a query argument, so it is never spliced into the SQL text.
    final List<TabLinksEntity> _result = getTabsByQuery(new SimpleSQLiteQuery("SELECT * FROM tab_links WHERE tab_name = ?", new Object[] {name}));
    // Nothing here stops two tabs having the same name; only the first row SQLite returns is kept.
    return _result.isEmpty() ? null : _result.get(0);
  }

  /**
   * Runs the caller's query, which stays with the caller. Rows go through __entityCursorConverter,
   * so the query may add columns (contador, suma) or leave some out.
   */
  @Override
  public List<TabLinksEntity> getTabsByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // With false the live cursor is read directly without a copy, and null means the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount only sets the starting capacity of the list.
      final List<TabLinksEntity> _result = new ArrayList<TabLinksEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TabLinksEntity _item;
        _item = __entityCursorConverter(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even when conversion throws part way through.
      _cursor.close();
    }
  }

  /**
   * Every column is optional here. getColumnIndex returns -1 for a column the cursor lacks, and
   * that field is then left as a new TabLinksEntity holds it.
   */
  public final TabLinksEntity __entityCursorConverter(final Cursor cursor) {
    // Columns are found by name, so the order in the query's select list does not matter.
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfName = cursor.getColumnIndex("tab_name");
    final int _columnIndexOfIcon = cursor.getColumnIndex("tab_icon");
    final TabLinksEntity _item = new TabLinksEntity();
    // isNull is checked before getLong so that a NULL id stays null instead of turning into a
    // number.
    if (_columnIndexOfId != -1) {
      final Long _tmpId;
      if (cursor.isNull(_columnIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getLong(_columnIndexOfId);
      }
      _item.id = _tmpId;
    }
    if (_columnIndexOfName != -1) {
      final String _tmpName;
      if (cursor.isNull(_columnIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_columnIndexOfName);
      }
      _item.name = _tmpName;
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
    return _item;
  }

  /** Runs a prepared write in a transaction, with ids bound to its placeholders from 1 on. */
  private void executeUpdateDelete(final SharedSQLiteStatement prepared, final Long... ids) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared statement when it is free, or a fresh one while it is in use;
    // release gives it back.
    final SupportSQLiteStatement _stmt = prepared.acquire();
    for (int i = 0; i < ids.length; i++) {
      if (ids[i] == null) {
        _stmt.bindNull(i + 1);
      } else {
        _stmt.bindLong(i + 1, ids[i]);
      }
    }
    // Ids are bound before the transaction opens, and an empty ids array binds nothing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, so a failed write still returns it to the
      // pool.
      prepared.release(_stmt);
    }
  }

  /** Binds id, tab_name and tab_icon to placeholders 1 to 3. */
  private static void bindColumns(final SupportSQLiteStatement statement, final TabLinksEntity value) {
    if (value.id == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, value.id);
    }
    if (value.name == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.name);
    }
    if (value.icon == null) {
      statement.bindNull(3);
    } else {
      statement.bindBlob(3, value.icon);
    }
  }
}
