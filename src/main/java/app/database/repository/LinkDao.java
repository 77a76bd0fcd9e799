package app.database.repository;

import app.data.links.LinksEntity;
import app.link.model.LinkTitleDescription;
import androidx.sqlite.db.SupportSQLiteQuery;
import java.util.List;

public interface LinkDao {
    List<Long> insertAll(LinksEntity... links);

    List<LinksEntity> findAll();

    LinksEntity findById(long id);

    LinksEntity findFirst();

    void deleteAt(Long id);

    void removeAt(int index);

    List<LinksEntity> findOldestByOwner(long id);

    List<LinksEntity> findByOwner(long id);

    List<LinksEntity> findByOwnerTitleDescending(long id);

    List<LinksEntity> findRecent(long id);

    List<LinksEntity> findPage(long id);

    List<LinksEntity> findLatestByOwner(long id);

    List<LinksEntity> findMatching(SupportSQLiteQuery query);

    List<LinkTitleDescription> findAllTitles();

    /**
     * Counts come back boxed; unboxing a null result throws NullPointerException.
     */
    Long countAll();

    Integer countMatching(SupportSQLiteQuery query);

    Integer deleteByIds(Long ids);

    Integer updateMatching(SupportSQLiteQuery query);

    void deleteById(Long id);
}
