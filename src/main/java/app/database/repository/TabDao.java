/*
 * Declares the tab operations: batch insert returning ids, batch update, delete by id, delete all
 * or only empty tabs, lookup by name, several orderings, and a query built by the caller.
 */
package app.database.repository;

import androidx.sqlite.db.SupportSQLiteQuery;

import app.data.links.TabLinksEntity;

import java.util.List;

public interface TabDao {
    List<Long> insertAll(TabLinksEntity... entities);

    void updateAll(TabLinksEntity... entities);

    void deleteById(Long id);

    List<TabLinksEntity> getTabsMostVisitedFirst();

    List<TabLinksEntity> getTabsByNameDescending();

    List<TabLinksEntity> getTabsByQuery(SupportSQLiteQuery query);

    void deleteAllTabs();

    void deleteEmptyTabs();

    List<TabLinksEntity> getTabsByNameAscending();

    List<TabLinksEntity> getTabsMostUnvisitedFirst();

    TabLinksEntity getTabByName(String name);
}
