/*
 * Declares the data-access operations on stored link records: bulk insert, fetches by id or by an
 * owning id in several variants, visit-count updates, deletions, counts, and lookups driven by a
 * query object that the caller builds.
 */
package app.database.repository;

import app.data.links.LinksEntity;
import app.link.model.LinkTitleDescription;
import androidx.sqlite.db.SupportSQLiteQuery;
import java.util.List;

public interface LinkDao {
    List<Long> insertAll(LinksEntity... links);

    List<LinksEntity> findAll();

    LinksEntity findById(long id);

    LinksEntity findLatest();

    void incrementTimesVisited(Long id);

    void deleteNewest(int count);

    List<LinksEntity> findOldestByOwner(long id);

    List<LinksEntity> findByOwner(long id);

    List<LinksEntity> findByOwnerTitleDescending(long id);

    List<LinksEntity> findByOwnerTitleAscending(long id);

    List<LinksEntity> findByOwnerLeastVisited(long id);

    List<LinksEntity> findLatestByOwner(long id);

    /**
     * The filter comes entirely from the caller's SupportSQLiteQuery, so conditions not covered by
     * the fixed finder methods go through here and countMatching.
     */
    List<LinksEntity> findMatching(SupportSQLiteQuery query);

    List<LinkTitleDescription> findAllTitles();

    Long countAll();

    Integer countMatching(SupportSQLiteQuery query);

    Integer countUnvisitedByOwner(Long tabId);

    void deleteById(Long id);
}
