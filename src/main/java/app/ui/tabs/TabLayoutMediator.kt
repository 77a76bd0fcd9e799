package app.ui.tabs

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.drabevan.mysharedlinks.R

import app.home.HomeCountsBinder

import java.lang.ref.WeakReference

import kotlin.math.min

/**
 * Keeps a [TabLayout] in sync with a [ViewPager2] and builds one tab per page of the pager's
 * adapter, each with a custom header, a link-count badge and the tab's icon.
 */
class TabLayoutMediator(
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    val tabConfigurationStrategy: TabConfigurationStrategy) {

    var adapter: RecyclerView.Adapter<*>? = null
    var attached = false
    var onPageChangeCallback: TabLayoutOnPageChangeCallback? = null
    var onTabSelectedListener: TabLayout.OnTabSelectedListener? = null
    var pagerAdapterObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Marker type for the object that supplies the tab contents, see [HomeCountsBinder].
     */
    interface TabConfigurationStrategy {
    }

    /**
     * Links the [TabLayout] and the [ViewPager2] together. The pager must already have its adapter,
     * and a mediator can be attached only once.
     */
    fun attach() {
        if (attached) {
            throw IllegalStateException("TabLayoutMediator is already attached")
        }
        adapter = viewPager.adapter
        if (adapter == null) {
            throw IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter")
        }
        attached = true

        // Page changes move the tab selection and the indicator.
        onPageChangeCallback = TabLayoutOnPageChangeCallback(tabLayout)
        viewPager.registerOnPageChangeCallback(onPageChangeCallback!!)

        // Tab selections move the pager.
        onTabSelectedListener = ViewPagerOnTabSelectedListener(viewPager, true)
        tabLayout.addOnTabSelectedListener(onTabSelectedListener!!)

        // Any adapter change rebuilds the tabs.
        pagerAdapterObserver = AdapterDataObserver()
        adapter!!.registerAdapterDataObserver(pagerAdapterObserver!!)

        populateTabs()

        // Reflect the pager's current item.
        tabLayout.setScrollPosition(viewPager.currentItem, 0f, true)
    }

    /**
     * Every kind of adapter change rebuilds all tabs rather than patching the changed range, so
     * link counts and icons are queried again each time.
     */
    inner class AdapterDataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            populateTabs()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            populateTabs()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            populateTabs()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            populateTabs()
        }
    }

    /**
     * Rebuilds one tab per adapter item, with its header, the number of matching links and its icon.
     */
    fun populateTabs() {
        tabLayout.removeAllTabs()
        if (adapter != null) {
            // One tab is made per adapter item, and fragment.listTabs is indexed by the same
            // position, so it must hold at least as many entries as the adapter.
            val adapterCount = adapter!!.itemCount
            for (i in 0 until adapterCount) {
                val tab = tabLayout.newTab()

                // The strategy must be a HomeCountsBinder whose fragment and search query are set;
                // otherwise the cast or !! throws.
                val fragment = (tabConfigurationStrategy as HomeCountsBinder).fragment!!
                val searchQuery = (tabConfigurationStrategy as HomeCountsBinder).searchQuery!!
                // The header is inflated with the container for layout params but not attached to
                // it; the tab holds it instead.
                var tabContent: View = fragment.homeInflater!!.inflate(R.layout.fragment_tab_header, fragment.container, false)
                tab.setCustomView(tabContent)
                tab.setText(fragment.listTabs[i].name)


                // A null or empty query counts the tab's unvisited links; otherwise only the unvisited
                // links matching the query are counted.
                var linkCount: Int?
                if(searchQuery.element.isNullOrEmpty()) {
                    linkCount = fragment.homeViewModel.linksDao.countUnvisitedByOwner(fragment.listTabs[i].id)
                } else {
                    linkCount = fragment.homeViewModel.linksDaoImpl.countMatchingLinks(fragment.listTabs[i].id, searchQuery.element!!)
                }
                // The badge is made visible only for a positive count; with zero it stays as the
                // layout declares it.
                if (linkCount!! > 0) {
                    val tabHeaderBadgeCotainer = tab.customView!!.findViewById<View>(R.id.tabHeaderBadgeCotainer)
                    val tabHeaderBadge = tab.customView!!.findViewById<View>(R.id.tabHeaderBadge) as TextView
                    tabHeaderBadgeCotainer.visibility = View.VISIBLE
                    tabHeaderBadge.text = linkCount.toString()
                }
                val iconBlob = fragment.listTabs[i].icon;
                // A null or empty blob falls back to the platform placeholder. Bytes that
                // BitmapFactory cannot decode give a null bitmap inside the drawable.
                val image = if ((iconBlob != null) && (iconBlob.isNotEmpty())) {
                    BitmapDrawable(fragment.resources, BitmapFactory.decodeByteArray(iconBlob, 0, iconBlob.size))
                } else {
                    fragment.resources.getDrawable(android.R.drawable.ic_menu_report_image, fragment.requireContext().theme)
                }
                tab.setIcon(image)
                // Tabs are added without selecting them; the selection is fixed once, after the
                // loop.
                tabLayout.addTab(tab, false)

            }
            // Make sure we reflect the currently set ViewPager item
            if (adapterCount > 0) {
                val lastItem = tabLayout.tabCount - 1
                // The pager index is clamped to the last tab, so a pager on item 5 with 3 tabs
                // selects tab 2.
                val currentItem = min(viewPager.currentItem, lastItem)
                if (currentItem != tabLayout.selectedTabPosition) {
                    tabLayout.selectTab(tabLayout.getTabAt(currentItem), true)
                }
            }
        }
    }

    /**
     * A [TabLayout.OnTabSelectedListener] that passes tab selections from a [TabLayout] to a [ViewPager2].
     */
    class ViewPagerOnTabSelectedListener(
        val viewPager: ViewPager2, val smoothScroll: Boolean) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // A tab selection during a fake drag throws instead of moving the pager.
            if (viewPager.isFakeDragging) {
                throw IllegalStateException("Cannot change current item when ViewPager2 is fake dragging")
            }
            viewPager.setCurrentItem(tab.position, smoothScroll)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) { // No-op
        }

        override fun onTabReselected(tab: TabLayout.Tab) { // No-op
        }
    }

    /**
     * A [ViewPager2.OnPageChangeCallback] that passes page changes from a [ViewPager2] to a [TabLayout].
     */
    class TabLayoutOnPageChangeCallback(tabLayout: TabLayout) : ViewPager2.OnPageChangeCallback() {
        /**
         * A weak reference lets the TabLayout be collected while this callback is still
         * registered; once it is gone, page events are ignored.
         */
        val tabLayoutRef: WeakReference<TabLayout>
        var scrollState = 0
        var previousScrollState = 0
        override fun onPageScrollStateChanged(state: Int) {
            // The previous state tells a settle after a user drag apart from a settle after a
            // programmatic jump from idle.
            previousScrollState = scrollState
            scrollState = state
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val tabLayout = tabLayoutRef.get()
            if (tabLayout != null) {
                // Only update the text selection if we're not settling, or we are settling after
                // being dragged
                val updateText = scrollState != ViewPager2.SCROLL_STATE_SETTLING ||
                        previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING
                // Update the indicator if we're not settling after being idle.
                val updateIndicator = scrollState != ViewPager2.SCROLL_STATE_SETTLING ||
                        previousScrollState != ViewPager2.SCROLL_STATE_IDLE
                tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator)
            }
        }

        override fun onPageSelected(position: Int) {
            val tabLayout = tabLayoutRef.get()
            // Pages beyond the current tab count have no tab yet and are skipped.
            if (tabLayout != null && tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
                // Select the tab, only updating the indicator if we're not being dragged/settled.
                val updateIndicator = (scrollState == ViewPager2.SCROLL_STATE_IDLE
                        || scrollState == ViewPager2.SCROLL_STATE_SETTLING && previousScrollState == ViewPager2.SCROLL_STATE_IDLE)
                tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator)
            }
        }

        init {
            tabLayoutRef = WeakReference(tabLayout)
        }
    }
}
