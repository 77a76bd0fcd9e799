package app.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import app.data.links.TabLinksEntity
import app.database.repository.TabDao
import app.database.dao.TabLinksDaoImpl

/**
 * Supplies one HomeTabFragment per tab, with each page keyed by its tab id.
 */
class HomeStateAdapter(
    val fragment: Fragment, tabLinks: List<TabLinksEntity>,
    val searchQuery: String?
) : FragmentStateAdapter(fragment) {
    private val tabLinks: List<TabLinksEntity>
    val tabLinksDao: TabDao

    private val itemIds: MutableList<Long?>
    /**
     * getItemId and containsItemId must agree so that FragmentStateAdapter keeps each fragment's
     * state tied to its tab. A tab with a null id throws here.
     */
    override fun getItemId(position: Int): Long {
        return tabLinks[position].id!!.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun getItemCount(): Int {
        return tabLinks.size
    }


    /**
     * Payloads are ignored, so every bind goes through the plain overload.
     */
    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        @Suppress("DEPRECATION")
        onBindViewHolder(holder, position)
    }


    init {
        val context = fragment.requireContext()

        if (null == TabLinksDaoImpl.getInstance()) {
            TabLinksDaoImpl.getInstance(context)
        }
        tabLinksDao = TabLinksDaoImpl.getInstance()!!
        this.tabLinks = tabLinks

        // itemIds is filled from the tab list given at construction; deleteAll() empties both.
        itemIds = ArrayList(tabLinks.size)
        for (item in tabLinks) itemIds.add(
            item.id
        )
    }


    override fun createFragment(position: Int): Fragment {
        val tabId = tabLinks[position].id


        val args = Bundle()
        // "id" and the adapter's searchQuery as "paramsQuery" are passed, so a page takes
        // HomeTabFragment's sorted-list branch without a query and its matching branch with one.
        args.putLong("id", tabId!!)
        args.putString("paramsQuery", searchQuery)
        val fragment = HomeTabFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Deletes every tab row. The caller does not reload the tabs, so the adapter empties itself.
     */
    fun deleteAll() {
        tabLinksDao.deleteAllTabs()
        (tabLinks as MutableList<TabLinksEntity>).clear()
        itemIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Deletes the tab row shown at position. The caller reloads the tabs afterwards.
     */
    fun removeViewPager(position: Int) {
        tabLinksDao.deleteById(tabLinks[position].id)
    }


}
