/*
 * Wraps the Room-generated LinkDao of AppDatabase and passes each LinkDao call through to it. It
 * also adds countMatchingLinks, which turns free text into a parameterised COUNT query and runs it
 * through countMatching. The database is built with allowMainThreadQueries, so these calls may run
 * on the UI thread. One instance is kept in the companion object, and view models fill it on first
 * use.
 */
package app.database.repository

import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.data.links.LinksEntity
import app.link.model.LinkTitleDescription
import com.drabevan.mysharedlinks.database.AppDatabase
import java.util.regex.Pattern

class LinksRepository(context: Context?) : LinkDao {
    val callback = LinkDatabaseCallback()

    /**
     * The context must be non-null, or the !! throws during construction. Because of
     * allowMainThreadQueries, Room does not reject queries made on the main thread.
     */
    val database: AppDatabase = Room.databaseBuilder(
        context!!,
        AppDatabase::class.java, "APP_DATABASE"
    )
        .addCallback(callback)
        .allowMainThreadQueries()
        .build()
    /**
     * The field is nullable and a var, so each delegate uses ?. and returns null, or does nothing,
     * if dao is null.
     */
    var dao: LinkDao? = database.linksDao()
    override fun insertAll(vararg links: LinksEntity): MutableList<Long>? {
        return dao?.insertAll(*links)
    }

    override fun findByOwner(ownerId: Long): MutableList<LinksEntity>? {
        return dao?.findByOwner(ownerId)
    }

    override fun findById(linkId: Long): LinksEntity? {
        return dao?.findById(linkId)
    }

    override fun findAll(): MutableList<LinksEntity>? {
        return dao?.findAll()
    }

    override fun deleteNewest(count: Int) {
        dao?.deleteNewest(count)
    }

    override fun incrementTimesVisited(linkId: Long?) {
        dao?.incrementTimesVisited(linkId)
    }

    override fun findByOwnerTitleAscending(ownerId: Long): MutableList<LinksEntity>? {
        return dao?.findByOwnerTitleAscending(ownerId)
    }

    override fun findLatestByOwner(ownerId: Long): MutableList<LinksEntity>? {
        return dao?.findLatestByOwner(ownerId)
    }

    override fun findAllTitles(): MutableList<LinkTitleDescription>? {
        return dao?.findAllTitles()
    }

    override fun findLatest(): LinksEntity? {
        return dao?.findLatest()
    }

    override fun findByOwnerTitleDescending(ownerId: Long): MutableList<LinksEntity>? {
        return dao?.findByOwnerTitleDescending(ownerId)
    }

    override fun deleteById(linkId: Long?) {
        dao?.deleteById(linkId)
    }

    override fun countAll(): Long? {
        return dao?.countAll()
    }

    override fun countUnvisitedByOwner(ownerId: Long?): Int? {
        return dao?.countUnvisitedByOwner(ownerId)
    }

    override fun findByOwnerLeastVisited(ownerId: Long): MutableList<LinksEntity>? {
        return dao?.findByOwnerLeastVisited(ownerId)
    }

    override fun findMatching(query: SupportSQLiteQuery): MutableList<LinksEntity>? {
        return dao?.findMatching(query)
    }

    override fun countMatching(query: SupportSQLiteQuery): Int? {
        return dao?.countMatching(query)
    }

    override fun findOldestByOwner(ownerId: Long): MutableList<LinksEntity>? {
        return dao?.findOldestByOwner(ownerId)
    }

    /**
     * Counts unvisited links in tab tabId whose title, content or link contains any of the words
     * in textSearch. Example: "foo  bar" collapses to "foo bar" and splits into two terms. That
     * builds two OR-joined groups and 7 parameters: the tab id, then %foo% three times, then %bar%
     * three times.
     */
    fun countMatchingLinks(tabId: Long?, textSearch: String): Int? {
        // Matches runs of spaces only, so repeated spaces collapse to one; tabs and other
        // whitespace are kept as they are.
        val pattern = Pattern.compile("( +)")

        val matcher = pattern.matcher(textSearch)
        val doubleSpacesFixed: String = matcher.replaceAll(" ")

        val clearText = doubleSpacesFixed.trim()

        // Blank input yields a single empty term. The else branch turns it into %%, which matches
        // any non-null column value.
        val textSearchList = clearText.split(" ").toMutableList()

        var querySql: String
        // With several terms, each gets its own group of three LIKE checks joined by OR, so a link
        // matching any one word is counted.
        if (textSearchList.size > 1) {

            querySql =
                "SELECT COUNT(*) FROM links WHERE lin_times_visited = 0 AND tab_id = ? AND ("
            for (j in textSearchList.indices) {
                // Wrapping the term in % makes LIKE a substring match; a % or _ inside a term
                // keeps its wildcard meaning.
                textSearchList[j] = "%" + textSearchList[j].trim() + "%"
                querySql = if (j == 0) {
                    "$querySql (lin_title LIKE ? OR lin_content LIKE ? OR lin_link LIKE ?)"
                } else {
                    "$querySql OR (lin_title LIKE ? OR lin_content LIKE ? OR lin_link LIKE ?)"

                }

            }
            // Closes the parenthesis opened after tab_id = ?.
            querySql = "$querySql)"

        } else {

            // With a single term, the whole cleaned text becomes one pattern and the list keeps
            // size 1, so params has 4 slots.
            textSearchList[0] = "%$clearText%"
            querySql =
                "SELECT COUNT(*) FROM links WHERE lin_times_visited = 0 AND tab_id = ? AND (lin_title LIKE ? OR lin_content LIKE ? or lin_link LIKE ?)"
        }

        // One slot holds the tab id, plus three per term, matching the number of ? placeholders in
        // querySql.
        val params = arrayOfNulls<String>((textSearchList.size * 3) + 1)

        val simpleQuery: SupportSQLiteQuery

        // first argument is the tab id, then each search term fills three placeholders
        params[0] = tabId.toString()
        // (q - 1) / 3 maps slots 1 to 3 to term 0, slots 4 to 6 to term 1, and so on.
        for (q in 1 until params.size) {
            params[q] = textSearchList[(q - 1) / 3]
        }

        simpleQuery = SimpleSQLiteQuery(querySql, params)
        // Goes through this class's own countMatching, which delegates to dao.
        return countMatching(simpleQuery)

    }

    companion object {
        /**
         * This shared instance is assigned directly by view models as well as through getInstance.
         */
        var instance: LinksRepository? = null

        /**
         * Builds the instance on the first call; later calls ignore context and return the
         * existing instance.
         */
        fun getInstance(context: Context?): LinksRepository {
            if (instance == null) {
                instance = LinksRepository(context)
            }
            return instance!!
        }
    }
}
