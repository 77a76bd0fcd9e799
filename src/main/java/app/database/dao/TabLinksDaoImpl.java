/*
 * Gives code outside the Room layer one lazily created, process-wide TabDao that passes every call
 * unchanged to the tab DAO of the database that LinksRepository holds. getInstance(context) must
 * run once before the no-argument getInstance() returns anything but null. The first context
 * passed decides which database all later calls use. Each method returns exactly what the wrapped
 * DAO returns, so ordering, null results and transactions all come from that DAO.
 */
package app.database.dao;

import android.content.Context;

import app.data.links.TabLinksEntity;
import app.database.repository.LinksRepository;
import app.database.repository.TabDao;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

/**
 * The tab-side twin of LinksRepository: one shared instance that forwards every TabDao call to the
 * Room DAO of the same AppDatabase that LinksRepository opened.
 */
public final class TabLinksDaoImpl implements TabDao {
    private static TabLinksDaoImpl instance;

    /**
     * Public, so callers can also reach the wrapped DAO directly, past this wrapper.
     */
    public final TabDao dao;

    private TabLinksDaoImpl(Context context) {
        // Going through LinksRepository means this wrapper and the repository work on one
        // database.
        this.dao = LinksRepository.Companion.getInstance(context).getDatabase().tabLinksDao();
    }

    /** The shared instance, or null before getInstance(context) made it. */
    public static TabLinksDaoImpl getInstance() {
        return instance;
    }

    /**
     * Later calls ignore their context and return the instance the first call built.
     */
    public static TabLinksDaoImpl getInstance(Context context) {
        if (instance == null) {
            instance = new TabLinksDaoImpl(context);
        }
        return instance;
    }

    @Override
    public List<Long> insertAll(TabLinksEntity... entities) {
        return dao.insertAll(entities);
    }

    @Override
    public void updateAll(TabLinksEntity... entities) {
        dao.updateAll(entities);
    }

    @Override
    public void deleteById(Long id) {
        dao.deleteById(id);
    }

    @Override
    public List<TabLinksEntity> getTabsMostVisitedFirst() {
        return dao.getTabsMostVisitedFirst();
    }

    @Override
    public List<TabLinksEntity> getTabsByNameDescending() {
        return dao.getTabsByNameDescending();
    }

    @Override
    public List<TabLinksEntity> getTabsByQuery(SupportSQLiteQuery query) {
        return dao.getTabsByQuery(query);
    }

    @Override
    public void deleteAllTabs() {
        dao.deleteAllTabs();
    }

    @Override
    public void deleteEmptyTabs() {
        dao.deleteEmptyTabs();
    }

    @Override
    public List<TabLinksEntity> getTabsByNameAscending() {
        return dao.getTabsByNameAscending();
    }

    @Override
    public List<TabLinksEntity> getTabsMostUnvisitedFirst() {
        return dao.getTabsMostUnvisitedFirst();
    }

    @Override
    public TabLinksEntity getTabByName(String name) {
        return dao.getTabByName(name);
    }
}
