package app.database.repository;

import app.data.links.LinksEntity;
import app.link.model.LinkTitleDescription;
import c.v.a.e_2;
import java.util.List;

public interface LinkDao {
    List<Long> insertAll(LinksEntity... links);

    List<LinksEntity> findAll();

    LinksEntity findById(long id);

    LinksEntity findFirst();

    void deleteAt(Long id);

    void removeAt(int index);

    List<LinksEntity> findByType(long id);

    List<LinksEntity> findByOwner(long id);

    List<LinksEntity> findByGroup(long id);

    List<LinksEntity> findRecent(long id);

    List<LinksEntity> findPage(long id);

    List<LinksEntity> findLatestByOwner(long id);

    List<LinksEntity> findMatching(e_2 query);

    List<LinkTitleDescription> findAllTitles();

    /**
     * Counts come back boxed; unboxing a null result throws NullPointerException.
     */
    Long countAll();

    Integer countMatching(e_2 query);

    Integer deleteByIds(Long ids);

    Integer updateMatching(e_2 query);

    void updateAt(Long id);
}
