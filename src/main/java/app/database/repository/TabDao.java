package app.database.repository;

import app.data.links.TabLinksEntity;

import java.util.List;

/**
 * Contract for reading and writing TabLinksEntity rows. It declares methods only and fixes no SQL
 * or ordering.
 */
public interface TabDao {
    List<Long> insertAll(TabLinksEntity... entities);

    void updateAll(TabLinksEntity... entities);

    void deleteById(Long id);

    List<TabLinksEntity> getTabsDescending();

    List<TabLinksEntity> getAllTabs();

    List<TabLinksEntity> getTabsByQuery(androidx.sqlite.db.SupportSQLiteQuery query);

    void deleteAllTabs();

    void clearAll();

    List<TabLinksEntity> getTabsSortedByVisits();

    List<TabLinksEntity> getTabsSortedByTitle();

    TabLinksEntity getTabByName(String name);
}
