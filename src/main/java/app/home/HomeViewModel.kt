/*
 * Gives the home screen its data: a word-by-word search over one tab's links, the tab list in the
 * order chosen in preferences, and a blocking run of LinkPreviewTask for shared text. init
 * resolves the tab and link repository singletons and the preferences wrapper before any method
 * can use them. The companion's badge count and info text LiveData are class-wide, so HomeAdapter
 * writes them and every observer of badgeCount and infoText sees the same values.
 */
package app.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.links.LinksEntity
import app.data.links.TabLinksEntity
import app.database.repository.LinkDao
import app.database.repository.LinksRepository
import app.database.repository.TabDao
import app.database.dao.TabLinksDaoImpl
import app.util.AppPreferences
import kotlin.jvm.internal.Ref

class HomeViewModel(application: Application) :
    AndroidViewModel(application) {
    @JvmField
    val tabLinksDao: TabDao
    @JvmField
    val linksDao: LinkDao
    val linksDaoImpl: LinksRepository
    val preferences: AppPreferences
    @JvmField
    var iconSize: Int

    /**
     * Collapses runs of spaces, splits the search into words and ORs one three-column LIKE group
     * per word, so a link matches if any word appears in its title, content or link. Example: "foo
     * bar" gives words foo and bar, two groups in the WHERE clause, and bind args tabId, then
     * %foo% three times and %bar% three times.
     */
    fun getMatching(tabId: Long, textSearch: String): List<LinksEntity> {

        val criteria = textSearch.replace(Regex("( +)"), " ").trim()

        var regex: MutableList<String> = criteria.split(" ") as MutableList<String>

        var body = "SELECT * FROM links "
        val wheRe = " WHERE links.tab_id = ? AND "
        val likeGroup: String
        if (regex.size > 1) {

            likeGroup = "(lin_title LIKE ? OR lin_content LIKE ? OR lin_link LIKE ?)"

            body += wheRe + "("

            var i = 0
            for (reg in regex) {
                body += if (i == 0) " $likeGroup" else " OR $likeGroup"
                regex[i] = "%" + reg.trim() + "%"
                i++
            }
            // Close parentesis
            body += ")"
        } else {

            likeGroup = "(lin_title LIKE ? OR lin_content LIKE ? OR lin_link LIKE ?)"
            body += wheRe
            body += likeGroup
            regex = ArrayList()
            regex.add("%" + criteria.trim() + "%")
        }
        val pref = preferences.preferences
        // The sort order is stored as a string; values outside 1 to 6 add no ORDER BY clause.
        val order = pref.getString("key.pref.links.order", "1")!!.toInt()

        when (order) {
            1 -> body += " ORDER BY lin_title ASC"
            2 -> body += " ORDER BY lin_title DESC"
            3 -> body += " ORDER BY lin_times_visited DESC, lin_title ASC"
            4 -> body += " ORDER BY lin_times_visited ASC, lin_title ASC"
            5 -> body += " ORDER BY id DESC"
            6 -> body += " ORDER BY id ASC"
        }


        // Bind arguments: the tab id, then the same pattern for the three LIKE columns of each word.
        val sizeBind: Int = 3 * (regex.size)
        // Slot 0 holds the tab id as a string; slots 1 to 3 take word 0, slots 4 to 6 word 1 and
        // so on, through (i - 1) / 3.
        val bindArgs: Array<String?> = arrayOfNulls<String>(1 + sizeBind)
        bindArgs[0] = "" + tabId

        var i = 1
        while (i < (1 + sizeBind)) {
            bindArgs[i] = regex[(i - 1) / 3]
            i += 1
        }

        val query = SimpleSQLiteQuery(body, bindArgs)
        return linksDao.findMatching(query)!!
    }

    fun getSortedTabs(): List<TabLinksEntity> {
        val pref = preferences.preferences
        val order = pref.getString("key.pref.websites.order", "1")!!.toInt()


        // Unknown values fall back to name A to Z, the same as 1.
        return when (order) {
            1 -> tabLinksDao.getTabsByNameAscending()
            2 -> tabLinksDao.getTabsByNameDescending()
            3 -> tabLinksDao.getTabsMostUnvisitedFirst()
            4 -> tabLinksDao.getTabsMostVisitedFirst()
            else -> tabLinksDao.getTabsByNameAscending()
        }
    }

    /**
     * Starts LinkPreviewTask on a new thread and joins it, so the caller blocks until the task
     * ends; the result is 1 unless the task writes another value into the shared IntRef.
     */
    fun resolveSharedTab(sharedText: String): Int {
        val resultProcess = Ref.IntRef()
        resultProcess.element = 1

        val thread = Thread(LinkPreviewTask(sharedText, this, resultProcess))
        thread.start()
        thread.join()
        return resultProcess.element
    }

    companion object {
        @JvmStatic
        val mutableBadgeCount = MutableLiveData<Int?>()
        @JvmStatic
        val badgeCount: LiveData<Int?> = mutableBadgeCount
        @JvmStatic
        val mutableInfoText = MutableLiveData<String>()
        @JvmStatic
        val infoText: LiveData<String> = mutableInfoText

        /**
         * Runs once, when the companion is first loaded: the badge starts with no count and the
         * info label empty.
         */
        init {
            mutableBadgeCount.value = null
            mutableInfoText.value = ""
        }
    }

    init {
        if (null == TabLinksDaoImpl.getInstance()) {
            TabLinksDaoImpl.getInstance(getApplication())
        }
        tabLinksDao = TabLinksDaoImpl.getInstance()!!


        if (null == LinksRepository.instance) {
            LinksRepository.getInstance(getApplication())
        }

        linksDao = LinksRepository.instance!!


        if (null == LinksRepository.instance) {
            LinksRepository.getInstance(getApplication())
        }
        linksDaoImpl = LinksRepository.instance!!

        preferences = AppPreferences(getApplication())
        iconSize = 200
    }
}
