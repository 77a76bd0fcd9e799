package app.ui.tabs

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.drabevan.mysharedlinks.R
import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment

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

    var adapter: RecyclerView.e<*>? = null
    var attached = false
    var onPageChangeCallback: TabLayoutOnPageChangeCallback? = null
    var onTabSelectedListener: TabLayout.d? = null
    var pagerAdapterObserver: RecyclerView.g? = null

    /**
     * Marker type for the object that supplies the tab contents, see [HomeCountsBinder].
     */
    interface TabConfigurationStrategy {
    }

    /**
     * Every kind of adapter change rebuilds all tabs rather than patching the changed range, so
     * link counts and icons are queried again each time.
     */
    inner class AdapterDataObserver : RecyclerView.g() {
        override fun a() {
            populateTabs()
        }

        override fun b(positionStart: Int, itemCount: Int) {
            populateTabs()
        }

        override fun c(positionStart: Int, itemCount: Int, payload: Any?) {
            populateTabs()
        }

        override fun d(positionStart: Int, itemCount: Int) {
            populateTabs()
        }
    }

    /**
     * Rebuilds one tab per adapter item, with its header, the number of matching links and its icon.
     */
    fun populateTabs() {
        tabLayout.i()
        if (adapter != null) {
            // One tab is made per adapter item, and fragment.listTabs is indexed by the same
            // position, so it must hold at least as many entries as the adapter.
            val adapterCount = adapter!!.c()
            for (i in 0 until adapterCount) {
                val tab = tabLayout.h()

                // The strategy must be a HomeCountsBinder whose fragment and holder are set;
                // otherwise the cast or !! throws.
                val fragment = (tabConfigurationStrategy as HomeCountsBinder).fragment!!
                val homeFadapter = (tabConfigurationStrategy as HomeCountsBinder).holder!!
                val position = HomeFragment.defaultIndex
                // The header is inflated with the container for layout params but not attached to
                // it; the tab holds it instead.
                var tabContent: View = fragment.inflater.inflate(R.layout.fragment_tab_header, fragment.container, false)
                tab.e = tabContent
                tab.d()
                tab.c(fragment.listTabs[i].name)


                // A null or empty query counts all links in the tab; otherwise only the links
                // matching the query are counted.
                var linkCount: Int?
                if(homeFadapter.element.isNullOrEmpty()) {
                    linkCount = fragment.homeViewModel.getLinksDao().countLinksByTab(fragment.listTabs[i].id)
                } else {
                    linkCount = fragment.homeViewModel.getLinksDaoImpl().countLinksByTabAndQuery(fragment.listTabs[i].id, homeFadapter.element!!)
                }
                // The badge is made visible only for a positive count; with zero it stays as the
                // layout declares it.
                if (linkCount!! > 0) {
                    val tabHeaderBadgeCotainer = tab.e!!.findViewById<View>(R.id.tabHeaderBadgeCotainer)
                    val tabHeaderBadge = tab.e!!.findViewById<View>(R.id.tabHeaderBadge) as TextView
                    tabHeaderBadgeCotainer.visibility = View.VISIBLE
                    tabHeaderBadge.text = linkCount.toString()
                }
                val iconBlob = fragment.listTabs[i].icon;
                // A null or empty blob falls back to the platform placeholder. Bytes that
                // BitmapFactory cannot decode give a null bitmap inside the drawable.
                val image = if ((iconBlob != null) && (iconBlob.isNotEmpty())) {
                    val image = if (iconBlob.isNotEmpty()) {
                        val bmp = BitmapFactory.decodeByteArray(iconBlob, 0, iconBlob.size)
                        bmp
                    } else {
                        null
                    }
                    BitmapDrawable(fragment.z(), image)
                } else {
                    fragment.z().getDrawable(android.R.drawable.ic_menu_report_image, fragment.v0().theme)
                }
                tab.b(image)
                // Tabs are added without selecting them; the selection is fixed once, after the
                // loop.
                tabLayout.a(tab, false)

            }
            // Make sure we reflect the currently set ViewPager item
            if (adapterCount > 0) {
                val lastItem = tabLayout.tabCount - 1
                // The pager index is clamped to the last tab, so a pager on item 5 with 3 tabs
                // selects tab 2.
                val currentItem = min(viewPager.currentItem, lastItem)
                if (currentItem != tabLayout.selectedTabPosition) {
                    tabLayout.j(tabLayout.g(currentItem), true)
                }
            }
        }
    }

    /**
     * A [TabLayout.d] that passes tab selections from a [TabLayout] to a [ViewPager2].
     */
    class ViewPagerOnTabSelectedListener(
        val viewPager: ViewPager2, val smoothScroll: Boolean) : TabLayout.d {
        override fun b(tab: TabLayout.g) {
            // A tab selection during a fake drag throws instead of moving the pager.
            if (viewPager.r.a.m) {
                throw IllegalStateException("Cannot change current item when ViewPager2 is fake dragging")
            }
            viewPager.c(tab.d, smoothScroll)
        }

        override fun a(tab: TabLayout.g) { // No-op
        }

        override fun c(tab: TabLayout.g) { // No-op
        }
    }

    /**
     * A [ViewPager2.e] that passes page changes from a [ViewPager2] to a [TabLayout].
     */
    class TabLayoutOnPageChangeCallback(tabLayout: TabLayout) : ViewPager2.e() {
        /**
         * A weak reference lets the TabLayout be collected while this callback is still
         * registered; once it is gone, page events are ignored.
         */
        val tabLayoutRef: WeakReference<TabLayout>
        var scrollState = 0
        var previousScrollState = 0
        override fun a(state: Int) {
            // The previous state tells a settle after a user drag apart from a settle after a
            // programmatic jump from idle.
            previousScrollState = scrollState
            scrollState = state
        }

        override fun b(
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
                tabLayout.l(position, positionOffset, updateText, updateIndicator)
            }
        }

        override fun c(position: Int) {
            val tabLayout = tabLayoutRef.get()
            // Pages beyond the current tab count have no tab yet and are skipped.
            if (tabLayout != null && tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
                // Select the tab, only updating the indicator if we're not being dragged/settled.
                val updateIndicator = (scrollState == ViewPager2.SCROLL_STATE_IDLE
                        || scrollState == ViewPager2.SCROLL_STATE_SETTLING && previousScrollState == ViewPager2.SCROLL_STATE_IDLE)
                tabLayout.j(tabLayout.g(position), updateIndicator)
            }
        }

        init {
            tabLayoutRef = WeakReference(tabLayout)
        }
    }
}
