package com.drabevan.mysharedlinks.database;

import android.content.Context;

import app.database.repository.LinkDao;
import app.database.repository.LinkDaoImpl;
import app.database.repository.TabDao;
import app.database.repository.TabLinkDaoImpl;

import c.t.i;
import c.t.k;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Both DAO fields are volatile so that the unlocked first read in the accessors sees a fully
     * built instance, not a partly constructed one.
     */
    public volatile LinkDao linksDao;

    public volatile TabDao tabLinksDao;

    @Override
    public c.v.a.c_2 e(c.t.c_2 configuration) {
        // The first hash passed here must stay identical to the one written into room_master_table
        // below.
        k _openHelper = new k(configuration, new k.a(1) {
            @Override
            public void a(c.v.a.b_2 _db) {
                // links can be created before tab_links because SQLite checks foreign keys only
                // when rows change. Deleting a tab or changing its id cascades to its links.
                _db.h("CREATE TABLE IF NOT EXISTS `links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `lin_title` TEXT, `lin_content` TEXT, `lin_link` TEXT, `lin_times_visited` INTEGER, `lin_icon` BLOB, `tab_id` INTEGER, FOREIGN KEY(`tab_id`) REFERENCES `tab_links`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // This index must also appear in the expected indices checked below, or validation
                // fails.
                _db.h("CREATE INDEX IF NOT EXISTS `index_links_tab_id` ON `links` (`tab_id`)");
                _db.h("CREATE TABLE IF NOT EXISTS `tab_links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tab_name` TEXT, `tab_icon` BLOB)");
                _db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Fixed row id 42 keeps exactly one identity row, and INSERT OR REPLACE overwrites
                // it instead of adding another.
                _db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23003294d7bd3cd649cde7f72d216d79')");
            }

            @Override
            public k.b_2 b(c.v.a.b_2 _db) {
                // These entries must mirror the CREATE TABLE statement column for column. A change
                // to one needs the same change to the other and a new hash.
                final HashMap<String, c.t.p.c_2.a> _columnsLinks = new HashMap<String, c.t.p.c_2.a>(7);
                _columnsLinks.put("id", new c.t.p.c_2.a("id", "INTEGER", false, 1, null, 1));
                _columnsLinks.put("lin_title", new c.t.p.c_2.a("lin_title", "TEXT", false, 0, null, 1));
                _columnsLinks.put("lin_content", new c.t.p.c_2.a("lin_content", "TEXT", false, 0, null, 1));
                _columnsLinks.put("lin_link", new c.t.p.c_2.a("lin_link", "TEXT", false, 0, null, 1));
                _columnsLinks.put("lin_times_visited", new c.t.p.c_2.a("lin_times_visited", "INTEGER", false, 0, null, 1));
                _columnsLinks.put("lin_icon", new c.t.p.c_2.a("lin_icon", "BLOB", false, 0, null, 1));
                _columnsLinks.put("tab_id", new c.t.p.c_2.a("tab_id", "INTEGER", false, 0, null, 1));
                final HashSet<c.t.p.c_2.b_2> _foreignKeysLinks = new HashSet<c.t.p.c_2.b_2>(1);
                _foreignKeysLinks.add(new c.t.p.c_2.b_2("tab_links", "CASCADE", "CASCADE", Arrays.asList("tab_id"), Arrays.asList("id")));
                final HashSet<c.t.p.c_2.d_2> _indicesLinks = new HashSet<c.t.p.c_2.d_2>(1);
                _indicesLinks.add(new c.t.p.c_2.d_2("index_links_tab_id", false, Arrays.asList("tab_id")));
                final c.t.p.c_2 _infoLinks = new c.t.p.c_2("links", _columnsLinks, _foreignKeysLinks, _indicesLinks);
                final c.t.p.c_2 _existingLinks = c.t.p.c_2.a(_db, "links");
                // links is checked first. On a mismatch the method returns at once, so tab_links
                // is never compared, and the message shows both expected and found.
                if (!_infoLinks.equals(_existingLinks)) {
                    return new k.b_2(false, "links(com.drabevan.mysharedlinks.database.entities.LinksEntity).\n"
                            + " Expected:\n" + _infoLinks + "\n"
                            + " Found:\n" + _existingLinks);
                }
                final HashMap<String, c.t.p.c_2.a> _columnsTabLinks = new HashMap<String, c.t.p.c_2.a>(3);
                _columnsTabLinks.put("id", new c.t.p.c_2.a("id", "INTEGER", false, 1, null, 1));
                _columnsTabLinks.put("tab_name", new c.t.p.c_2.a("tab_name", "TEXT", false, 0, null, 1));
                _columnsTabLinks.put("tab_icon", new c.t.p.c_2.a("tab_icon", "BLOB", false, 0, null, 1));
                final HashSet<c.t.p.c_2.b_2> _foreignKeysTabLinks = new HashSet<c.t.p.c_2.b_2>(0);
                final HashSet<c.t.p.c_2.d_2> _indicesTabLinks = new HashSet<c.t.p.c_2.d_2>(0);
                final c.t.p.c_2 _infoTabLinks = new c.t.p.c_2("tab_links", _columnsTabLinks, _foreignKeysTabLinks, _indicesTabLinks);
                final c.t.p.c_2 _existingTabLinks = c.t.p.c_2.a(_db, "tab_links");
                if (!_infoTabLinks.equals(_existingTabLinks)) {
                    return new k.b_2(false, "tab_links(com.drabevan.mysharedlinks.database.entities.TabLinksEntity).\n"
                            + " Expected:\n" + _infoTabLinks + "\n"
                            + " Found:\n" + _existingTabLinks);
                }
                // Reached only when both tables match in columns, foreign keys and indices.
                return new k.b_2(true, null);
            }
        }, "23003294d7bd3cd649cde7f72d216d79", "6d68e1b9ea82e3c6f23bc98aa50f652f");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context throws here, after the open helper has been built but before it is
        // wrapped.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured open helper factory is expected to be the framework one.
        c.v.a.g.c_2 openHelperFactory = (c.v.a.g.c_2) configuration.a;
        return new c.v.a.g.b_2(context, name, _openHelper, false);
    }

    @Override
    public i d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new i(this, _shadowTablesMap, _viewTables, "links","tab_links");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        // Neither DAO uses type converters, so both map to empty lists.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LinkDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TabDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public LinkDao linksDao() {
        // Double-checked creation. The fast path skips the lock once the field is set, and the
        // second check under the lock stops two threads from each building an instance.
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
