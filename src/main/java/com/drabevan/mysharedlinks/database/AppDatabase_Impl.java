/*
 * Implements the Room database for the links and tab_links tables. It creates the schema, checks
 * an existing file against that schema on open, tracks both tables for change notifications, wipes
 * them on request and hands out lazily built DAOs. createOpenHelper wraps a RoomOpenHelper
 * delegate in the configured SQLite helper factory, and the delegate's callbacks run as the file
 * is created, opened or migrated. The two DAO getters use this instance as their lock, and
 * clearAllTables must run off the main thread.
 */
package com.drabevan.mysharedlinks.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.repository.LinkDao;
import app.database.repository.LinkDaoImpl;
import app.database.repository.TabDao;
import app.database.repository.TabLinkDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO, built on the first linksDao() call. It is volatile so that a value written under
     * the lock is seen by threads that read it without locking.
     */
    public volatile LinkDao linksDao;

    /**
     * Cached the same lazy way as linksDao, for tabLinksDao().
     */
    public volatile TabDao tabLinksDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built for schema version 1. The two strings after it are the identity
        // hash, which must equal the value written into room_master_table below, and the legacy
        // hash.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // links.tab_id points at tab_links.id, so deleting or renumbering a tab deletes or
                // renumbers its links, provided foreign keys are switched on as onOpen does.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `lin_title` TEXT, `lin_content` TEXT, `lin_link` TEXT, `lin_times_visited` INTEGER, `lin_icon` BLOB, `tab_id` INTEGER, FOREIGN KEY(`tab_id`) REFERENCES `tab_links`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // The index on tab_id lets per-tab lookups and the cascade find a tab's links
                // without scanning the whole links table.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_links_tab_id` ON `links` (`tab_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tab_name` TEXT, `tab_icon` BLOB)");
                // Room keeps a single row, id 42, in this table, and compares its hash with the
                // expected identity hash on open to detect a schema mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23003294d7bd3cd649cde7f72d216d79')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // This runs when Room rebuilds the schema destructively, so all stored links and
                // tabs are lost. Registered callbacks are then told through
                // onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `links`");
                _db.execSQL("DROP TABLE IF EXISTS `tab_links`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection in the shared field before the invalidation tracker
                // and the callbacks run.
                mDatabase = _db;
                // SQLite enforces the ON DELETE CASCADE above only with this pragma on.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking for links and tab_links on this connection, so observers
                // hear of writes to either table.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected links schema has every column nullable, id alone at primary-key
                // position 1, every other column at position 0, and no defaults.
                final HashMap<String, TableInfo.Column> _columnsLinks = new HashMap<String, TableInfo.Column>(7);
                _columnsLinks.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsLinks.put("lin_title", new TableInfo.Column("lin_title", "TEXT", false, 0, null, 1));
                _columnsLinks.put("lin_content", new TableInfo.Column("lin_content", "TEXT", false, 0, null, 1));
                _columnsLinks.put("lin_link", new TableInfo.Column("lin_link", "TEXT", false, 0, null, 1));
                _columnsLinks.put("lin_times_visited", new TableInfo.Column("lin_times_visited", "INTEGER", false, 0, null, 1));
                _columnsLinks.put("lin_icon", new TableInfo.Column("lin_icon", "BLOB", false, 0, null, 1));
                _columnsLinks.put("tab_id", new TableInfo.Column("tab_id", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLinks = new HashSet<TableInfo.ForeignKey>(1);
                // The expected foreign key runs from tab_id to tab_links.id, with CASCADE on both
                // update and delete, matching the CREATE TABLE text.
                _foreignKeysLinks.add(new TableInfo.ForeignKey("tab_links", "CASCADE", "CASCADE", Arrays.asList("tab_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesLinks = new HashSet<TableInfo.Index>(1);
                _indicesLinks.add(new TableInfo.Index("index_links_tab_id", false, Arrays.asList("tab_id")));
                final TableInfo _infoLinks = new TableInfo("links", _columnsLinks, _foreignKeysLinks, _indicesLinks);
                // Reads the actual table from the file. Any difference in columns, foreign keys or
                // indices fails validation, and the message shows both forms.
                final TableInfo _existingLinks = TableInfo.read(_db, "links");
                if (!_infoLinks.equals(_existingLinks)) {
                    return new RoomOpenHelper.ValidationResult(false, "links(com.drabevan.mysharedlinks.database.entities.LinksEntity).\n"
                            + " Expected:\n" + _infoLinks + "\n"
                            + " Found:\n" + _existingLinks);
                }
                // tab_links is checked only after links passes, so only the first mismatch found
                // is reported.
                final HashMap<String, TableInfo.Column> _columnsTabLinks = new HashMap<String, TableInfo.Column>(3);
                _columnsTabLinks.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsTabLinks.put("tab_name", new TableInfo.Column("tab_name", "TEXT", false, 0, null, 1));
                _columnsTabLinks.put("tab_icon", new TableInfo.Column("tab_icon", "BLOB", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTabLinks = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTabLinks = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTabLinks = new TableInfo("tab_links", _columnsTabLinks, _foreignKeysTabLinks, _indicesTabLinks);
                final TableInfo _existingTabLinks = TableInfo.read(_db, "tab_links");
                if (!_infoTabLinks.equals(_existingTabLinks)) {
                    return new RoomOpenHelper.ValidationResult(false, "tab_links(com.drabevan.mysharedlinks.database.entities.TabLinksEntity).\n"
                            + " Expected:\n" + _infoTabLinks + "\n"
                            + " Found:\n" + _existingTabLinks);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "23003294d7bd3cd649cde7f72d216d79", "6d68e1b9ea82e3c6f23bc98aa50f652f");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so only the two real tables are watched.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "links","tab_links");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes, the checkpoint and VACUUM
        // below all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // From Lollipop on, foreign key checks are deferred to commit. Older devices instead
        // switch foreign keys off around the transaction and back on in finally.
        boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // With checks deferred, references only have to be valid at commit, and they are,
                // because both tables are empty by then.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // Links are deleted first, so no row still references a tab when tab_links is emptied.
            _db.execSQL("DELETE FROM `links`");
            _db.execSQL("DELETE FROM `tab_links`");
            super.setTransactionSuccessful();
        } finally {
            // Commits if setTransactionSuccessful ran and rolls back otherwise. The steps after it
            // run even when a delete threw.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A full WAL checkpoint copies the log into the main file so that VACUUM can shrink
            // it. The cursor is closed at once because its result is not used.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so VACUUM is skipped while an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Both DAOs map to empty lists, meaning neither one needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LinkDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TabDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public LinkDao linksDao() {
        // Double-checked locking: the unlocked read serves the common case, and the second check
        // under the lock keeps two threads from each building a LinkDaoImpl.
        if (linksDao != null) {
            return linksDao;
        } else {
            synchronized(this) {
                if(linksDao == null) {
                    linksDao = new LinkDaoImpl(this);
                }
                return linksDao;
            }
        }
    }

    @Override
    public TabDao tabLinksDao() {
        // Same double-checked locking as linksDao(), here creating a TabLinkDaoImpl once.
        if (tabLinksDao != null) {
            return tabLinksDao;
        } else {
            synchronized(this) {
                if(tabLinksDao == null) {
                    tabLinksDao = new TabLinkDaoImpl(this);
                }
                return tabLinksDao;
            }
        }
    }
}
