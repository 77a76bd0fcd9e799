/*
 * Builds the home screen: a ViewPager2 of link tabs under a TabLayout, an options menu, and the
 * handling of text shared into the app. onCreateView first deletes empty tabs through
 * TabLinksDaoImpl. If the activity was started with ACTION_SEND text/plain, it pulls a URL out of
 * the text, passes it to HomeViewModel.resolveSharedTab and shows a result dialog; then it calls
 * loadTabsFromQuery. loadTabsFromQuery fills listTabs from the view model's sorted tabs, or from a
 * LIKE search when the "paramsQuery" argument is set, and wires up the adapter, the page
 * transformer and the TabLayoutMediator. onCreateOptionsMenu and onResume both read listTabs, so
 * they depend on onCreateView having run first.
 */
package com.drabevan.mysharedlinks.views.fragments.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import app.ui.tabs.TabLayoutMediator
import com.drabevan.mysharedlinks.R
import app.database.dao.TabLinksDaoImpl
import app.data.links.TabLinksEntity
import com.drabevan.mysharedlinks.library.view.dialogs.DrabeVanDialog
import app.home.CancelNoOpDialogListener
import app.home.ConfirmNoOpDialogListener
import app.home.DialogDismissCallback
import app.home.DismissNoOpDialogListener
import app.home.HomeBadgeObserver
import app.home.HomeClearTabsDialogListener
import app.home.HomeCountsBinder
import app.home.HomeDeleteTabDialogListener
import app.home.HomeHelpClickListener
import app.home.HomeMenuTitleObserver
import app.home.HomeNavigateHomeListener
import app.home.HomePageChangeCallback
import app.home.HomeStateAdapter
import app.home.HomeTabSelectedListener
import app.home.HomeViewModel
import app.home.UrlChoiceDialogCallback
import app.home.UrlConfirmDialogCallback
import app.home.UrlRetryDialogCallback
import app.views.home.pager.transform.CarouselPageTransformer
import app.views.home.pager.transform.FlipPageTransformer
import app.views.home.pager.transform.NoopPageTransformer
import app.views.home.pager.transform.RotatePageTransformer
import app.util.AppLogger
import app.util.ShortLinkHosts
import com.thecode.aestheticdialogs.AestheticDialog
import app.dialog.aesthetic.AestheticTheme
import app.dialog.aesthetic.DialogType
import app.dialog.aesthetic.DialogActionListener
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * The view model, view fields and listTabs are lateinit and assigned in onCreateView, so no member
 * that reads them may be called before that method.
 */
class HomeFragment : Fragment() {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives a single view
     * created by onCreateView.
     */
    lateinit var homeViewModel: HomeViewModel
    /**
     * Assigned only while a shared-text intent is being processed.
     */
    lateinit var sharedText: String


    //LAYOUT SOURCES
    lateinit var homeRoot: ConstraintLayout
    /**
     * Hidden when there are no tabs, and toggled from the config-view menu item.
     */
    lateinit var tabLayout: TabLayout
    /**
     * Its adapter and page transformer are replaced on each loadTabsFromQuery call.
     */
    lateinit var viewPager: ViewPager2
    @JvmField
    var tabsAdapter: HomeStateAdapter? = null

    /**
     * Filled in loadTabsFromQuery. An empty list hides the tab strip and the menu items, and
     * triggers the snackbar in onResume.
     */
    lateinit var listTabs: List<TabLinksEntity>

    /**
     * Kept from onCreateView. container is stored after a non-null assertion.
     */
    var homeInflater: LayoutInflater? = null
    var container: ViewGroup? = null

    //MENU ITEMS
    @JvmField
    var infoItem: MenuItem? = null
    /**
     * The menu item fields stay null until onCreateOptionsMenu runs, which is why every use goes
     * through a safe call.
     */
    var configViewItem: MenuItem? = null
    var deleteAllTabsItem: MenuItem? = null
    var deleteTabItem: MenuItem? = null
    var filterItem: MenuItem? = null

    /**
     * setHasOptionsMenu and the menu callbacks used here are deprecated Fragment APIs.
     */
    @Suppress("DEPRECATION")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // Clears the keep-screen-on flag so the screen can time out normally on this page.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        this.homeInflater = inflater
        this.container = container!!

        //TAKE ALL THE SOURCES
        homeRoot = root.findViewById(R.id.homeRoot)
        tabLayout = root.findViewById(R.id.homeTabLayout)
        viewPager = root.findViewById(R.id.homePager)

        //SYNC LOAD LISTS
        TabLinksDaoImpl.getInstance(requireContext()).deleteEmptyTabs()

        //Take for process upper intent
        val intent = requireActivity().intent
        val action = intent.action
        val type = intent.type
        // Only plain-text shares are processed. Other intents skip straight to loading the tabs.
        if (Intent.ACTION_SEND == action && type != null && "text/plain" == type) {
            val dialog: AestheticDialog.Builder
            val listener: DialogActionListener
            // A mutable holder, so the dialog callbacks receive the parsed URL through the same
            // reference that is filled inside the try block.
            val validUrl = Ref.ObjectRef<URL?>()
            var bValidUrl = true
            try {
                AppLogger.log("HomeViewModel.processSharedText(). intent: " + intent.toUri(0), AppLogger.LogLevel.DEBUG)
                sharedText = intent.getStringExtra(Intent.EXTRA_TEXT).toString()
                AppLogger.log("HomeViewModel.processSharedText(). sharedText: $sharedText", AppLogger.LogLevel.DEBUG)
                //Checking if it is a possible URL
                sharedText = "http" + sharedText.substringAfter("http")
                validUrl.element = URL(sharedText)
            } catch (e: Exception) {
                bValidUrl = false
                AppLogger.log("HomeViewModel.processSharedText(). sharedText: $sharedText no VALID URL", AppLogger.LogLevel.DEBUG)
            }
            if (bValidUrl) {
                // The result code picks the dialog. 1 gives a success dialog with
                // UrlChoiceDialogCallback, 0 a warning with UrlRetryDialogCallback, and any other
                // value an error with UrlConfirmDialogCallback.
                when (homeViewModel.resolveSharedTab(sharedText)) {
                    1 -> {
                        dialog = AestheticDialog.Builder(requireActivity(), AestheticTheme.FLASH, DialogType.SUCCESS)
                        dialog.setTitle(resources.getString(R.string.gen_success))
                        dialog.setMessage(resources.getString(R.string.home_link_success_added))
                        listener = UrlChoiceDialogCallback(this, validUrl)
                    }
                    0 -> {
                        dialog = AestheticDialog.Builder(requireActivity(), AestheticTheme.FLASH, DialogType.WARNING)
                        dialog.setTitle(resources.getString(R.string.gen_warning))
                        dialog.setMessage(resources.getString(R.string.home_link_warning_added))
                        listener = UrlRetryDialogCallback(this, validUrl)
                    }
                    else -> {
                        dialog = AestheticDialog.Builder(requireActivity(), AestheticTheme.FLASH, DialogType.ERROR)
                        dialog.setTitle(resources.getString(R.string.gen_error))
                        dialog.setMessage(resources.getString(R.string.home_link_error_added))
                        listener = UrlConfirmDialogCallback(this, validUrl)
                    }
                }
            } else {
                dialog = AestheticDialog.Builder(requireActivity(), AestheticTheme.FLASH, DialogType.ERROR)
                dialog.setTitle(resources.getString(R.string.gen_error))
                dialog.setMessage(resources.getString(R.string.home_link_shared_error))
                listener = DialogDismissCallback()
            }

            // The dialog cannot be cancelled, so it closes only through its listener.
            dialog.setOnClickListener(listener)
            dialog.setCancelable(false)
            dialog.show()

            // Clearing the intent type makes the check above fail when this view is created again,
            // so the same share is not stored twice.
            requireActivity().intent.type = null
        }

        //LOAD TABS
        loadTabsFromQuery()
        //ASSIGNING THE OBSERVERS
        HomeViewModel.badgeCount.observe(viewLifecycleOwner, HomeBadgeObserver(this))
        // Both observers are registered with viewLifecycleOwner, so they are removed when this
        // view is destroyed, even though the LiveData sits on the HomeViewModel companion.
        HomeViewModel.infoText.observe(viewLifecycleOwner, HomeMenuTitleObserver(this))

        //ASSIGN THE VIEW PAGER TABS HELPER
        viewPager.registerOnPageChangeCallback(HomePageChangeCallback(this))
        // The page callback and the tab listener both receive this fragment, keeping the pager and
        // the tab strip in step.
        tabLayout.addOnTabSelectedListener(HomeTabSelectedListener(this))

        // Without this call, onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true)
        return root

    }

    /**
     * Maps the URL host through ShortLinkHosts.hostMap, then walks getSortedTabs and selects the
     * TabLayout tab at each index whose name equals the host. If several tabs match, the last one
     * stays selected. The dialog is dismissed only after the scan; an exception thrown before that
     * point is logged and the dismissal is skipped.
     */
    fun selectTabFromInsert(dialog: AestheticDialog.Builder, url: URL?) {
        try {
            var host = url?.host
            //Some hosts are stored under another name
            if (ShortLinkHosts.hostMap.containsKey(host)) {
                host = ShortLinkHosts.hostMap[host].toString()
                AppLogger.log("HomeViewModel.handleSendText(). host patched: $host", AppLogger.LogLevel.DEBUG)
            }
            // A null list from getSortedTabs skips the loop entirely.
            homeViewModel.getSortedTabs()?.forEachIndexed { index, tab ->
                try {
                    if (tab.name == host) {
                        AppLogger.log("HomeFragment.selectTabFromInsert(). NAME: " + tab.name + " INDEX: " + index, AppLogger.LogLevel.DEBUG)
                        tabLayout.getTabAt(index)?.select()
                    }
                } catch (e: Exception) {
                    Log.e("My Shared Links", "HomeFragment.selectTabFromInsert() ERROR FOR INDEXED", e)
                }
            }
            dialog.dismiss()
        } catch (e: Exception) {
            Log.e("My Shared Links", "HomeFragment.selectTabFromInsert() ERROR ", e)
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates with the activity's menuInflater rather than the inflater parameter.
        requireActivity().menuInflater.inflate(R.menu.menu_home, menu)
        //Used sources
        infoItem = menu.findItem(R.id.home_menu_info)
        configViewItem = menu.findItem(R.id.home_menu_config_view)
        deleteAllTabsItem = menu.findItem(R.id.home_menu_delete_all_tabs)
        deleteTabItem = menu.findItem(R.id.home_menu_delete_tab)
        filterItem = menu.findItem(R.id.home_menu_filter)

        //SHOW THE ICONS OF THE MENU ITEMS
        if (menu is MenuBuilder) {
            try {
                // setOptionalIconsVisible is an AppCompat MenuBuilder method that shows icons in
                // the overflow. Any failure is swallowed because the icons are optional.
                menu.setOptionalIconsVisible(true)
            } catch (e: Exception) {
                //The icons are optional
            }
        }

        //SETTING THE FILTER ITEM
        val bundle = arguments
        // The title becomes the gen_filter label, a colon and the query. It is shown only when a
        // non-empty filter is active.
        val query = bundle?.getString("paramsQuery")
        if (!query.isNullOrEmpty()) {
            val filter = requireContext().resources.getString(R.string.gen_filter) + ": " + query
            filterItem?.title = filter
            filterItem?.isVisible = true
        }
        // listTabs was set by loadTabsFromQuery during onCreateView.
        if (listTabs.isEmpty()) {
            hideMenuItems()
        }

    }

    /**
     * Hides all five items that act on tabs. Items not yet created are skipped by the safe calls.
     */
    fun hideMenuItems() {
        infoItem?.isVisible = false
        configViewItem?.isVisible = false
        deleteAllTabsItem?.isVisible = false
        deleteTabItem?.isVisible = false
        filterItem?.isVisible = false
    }

    /**
     * formattedMessage and dialog are declared once here and filled by whichever branch matches.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var formattedMessage = ""
        var dialog: DrabeVanDialog? = null
        return when (item.itemId) {
            R.id.home_menu_config_view -> {
                // Only showing the tab strip is animated, with a 500 ms Slide on homeRoot; hiding
                // it is immediate.
                if (tabLayout.visibility == View.VISIBLE) {
                    tabLayout.visibility = View.GONE
                } else {
                    TransitionManager.beginDelayedTransition(homeRoot, Slide().setDuration(500))
                    tabLayout.visibility = View.VISIBLE
                }
                true
            }
            // The "DANGER" style is passed to DrabeVanDialog. OK runs HomeClearTabsDialogListener,
            // and Cancel does nothing.
            R.id.home_menu_delete_all_tabs -> {
                dialog = DrabeVanDialog(requireActivity(), "DANGER")
                dialog.setTitleText(requireContext().resources.getString(R.string.gen_question))
                dialog.setMessageText(requireContext().resources.getString(R.string.home_remove_all_tabs))
                dialog.setIconResId(R.drawable.ic_glyph_solid_question_circle)
                dialog.setPositiveButton(requireContext().resources.getString(R.string.gen_ok), HomeClearTabsDialogListener(this))
                dialog.setNegativeButtonAction(requireContext().resources.getString(R.string.gen_cancel), CancelNoOpDialogListener.INSTANCE)
                dialog.create().show()
                true
            }
            // Same shape as the delete-all dialog, with the "WARNING" style and
            // HomeDeleteTabDialogListener on OK.
            R.id.home_menu_delete_tab -> {
                dialog = DrabeVanDialog(requireActivity(), "WARNING")
                dialog.setTitleText(requireContext().resources.getString(R.string.gen_question))
                dialog.setMessageText(requireContext().resources.getString(R.string.home_remove_tab))
                dialog.setIconResId(R.drawable.ic_glyph_solid_question_circle)
                dialog.setPositiveButton(requireContext().resources.getString(R.string.gen_ok), HomeDeleteTabDialogListener(this))
                dialog.setNegativeButtonAction(requireContext().resources.getString(R.string.gen_cancel), ConfirmNoOpDialogListener.INSTANCE)
                dialog.create().show()
                true
            }
            // Shows the active query formatted into home_menu_filter. OK runs
            // HomeNavigateHomeListener. Unlike the other branches, this one returns false.
            R.id.home_menu_filter -> {
                val bundle = arguments
                val query = bundle?.getString("paramsQuery")
                formattedMessage = String.format(requireContext().resources.getString(R.string.home_menu_filter), query)
                dialog = DrabeVanDialog(requireActivity(), "INFO")
                dialog.setTitleText(requireContext().resources.getString(R.string.gen_question))
                dialog.setMessageText(formattedMessage)
                dialog.setIconResId(R.drawable.ic_glyph_solid_question_circle)
                dialog.setPositiveButton(requireContext().resources.getString(R.string.gen_ok), HomeNavigateHomeListener(this))
                dialog.setNegativeButtonAction(requireContext().resources.getString(R.string.gen_cancel), DismissNoOpDialogListener.INSTANCE)
                dialog.create().show()
                false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds listTabs and rebinds the pager to it. Called from onCreateView, and reads the
     * "paramsQuery" fragment argument.
     */
    fun loadTabsFromQuery() {
        val bundle = arguments
        val query = bundle?.getString("paramsQuery")

        //OBTAIN THE LIST OF TABS
        if (query.isNullOrEmpty()) {
            // The non-null assertion throws if getSortedTabs returns null.
            listTabs = homeViewModel.getSortedTabs()!!
            // filterItem is still null on the first call from onCreateView, so this takes effect
            // only on later calls.
            filterItem?.isVisible = false
        } else {
            //EXTRACT ALL THE SEARCHABLE TEXTS
            val words = ArrayList<String>()
            var strQuery = ""

            // Collapses runs of spaces and trims the ends. For example, "  foo   bar " becomes
            // "foo bar", which then splits into two words.
            val textSearchNormalized = query.replace("( +)".toRegex(), " ").trim()

            //MAKE AN ARRAY FOR THE SEARCHABLE WORDS
            val textSearchSplited = textSearchNormalized.split(" ")

            //OBTAIN PREFERENCE
            val orderBy = homeViewModel.preferences.preferences.getString("key.pref.websites.order", "1")!!.toInt()

            //LOOP FOR EACH SPLIT TEXT TO FILL THE ARRAYLIST WORDS
            if (textSearchSplited.size > 1) {
                // Orders 1 and 2 select distinct tabs that have a matching link. Orders 3 and 4
                // also count and sum lin_times_visited per tab.
                when (orderBy) {
                    1, 2 -> strQuery = "SELECT DISTINCT tab_links.* FROM links, tab_links WHERE links.tab_id = tab_links.id AND ("
                    3, 4 -> strQuery = "SELECT tab_links.*, COUNT(lin_times_visited) AS contador, SUM(lin_times_visited) AS suma FROM links, tab_links WHERE links.tab_id = tab_links.id AND ("
                }
                // Each word adds a group of three LIKE placeholders, and the groups are joined
                // with OR, so a tab matches when any word appears in the title, content or link of
                // one of its links. For "foo bar" this gives " (…) OR (…)" with six placeholders.
                var i = 0
                for (strWord in textSearchSplited) {
                    words.add("%" + strWord.trim() + "%")
                    strQuery += if (i == 0) {
                        " (lin_title LIKE ? OR lin_content LIKE ? OR lin_link LIKE ?)"
                    } else {
                        " OR (lin_title LIKE ? OR lin_content LIKE ? OR lin_link LIKE ?)"
                    }
                    i++
                }
                // Closes the parenthesis opened by the SELECT prefix, keeping the ORs inside the
                // AND.
                strQuery += ")"
            } else {
                when (orderBy) {
                    1, 2 -> strQuery = "SELECT DISTINCT tab_links.* FROM links, tab_links WHERE links.tab_id = tab_links.id AND (lin_title LIKE ? OR lin_content LIKE ? OR lin_link LIKE ?)"
                    3, 4 -> strQuery = "SELECT tab_links.*, COUNT(lin_times_visited) AS contador, SUM(lin_times_visited) AS suma FROM links, tab_links WHERE links.tab_id = tab_links.id AND (lin_title LIKE ? OR lin_content LIKE ? OR lin_link LIKE ?)"
                }
                // A single word uses the whole normalized text as one %…% pattern for the three
                // placeholders.
                words.add("%$textSearchNormalized%")
            }

            //SORT BY THE PREFERENCE
            when (orderBy) {
                // Orders 1 and 2 sort by tab name. Orders 3 and 4 need GROUP BY for the aggregates
                // and sort by contador minus suma. For example, a tab with three matching links
                // visited 1, 0 and 2 times gets 3 - 3 = 0.
                1 -> strQuery += " ORDER BY tab_name ASC"
                2 -> strQuery += " ORDER BY tab_name DESC"
                3 -> strQuery += " GROUP BY tab_links.id ORDER BY (contador - suma) DESC"
                4 -> strQuery += " GROUP BY tab_links.id ORDER BY (contador - suma) ASC"
            }

            //FILL THE PARAMS FOR THE QUERY, THREE FOR EACH WORD
            val paramsQuery = arrayOfNulls<String>(words.size * 3)
            // Each word is written three times, matching the three placeholders in its group. For
            // ["%foo%","%bar%"] the array becomes foo, foo, foo, bar, bar, bar: six values for six
            // placeholders.
            var i = 0
            while (i < words.size) {
                paramsQuery[i * 3] = words[i]
                paramsQuery[i * 3 + 1] = words[i]
                paramsQuery[i * 3 + 2] = words[i]
                i++
            }

            //SHOW TRACE
            AppLogger.log("HomeViewModel().selectQueryTabsOrderBySettings() -> textSearchNormalized: $textSearchNormalized", AppLogger.LogLevel.DEBUG)
            AppLogger.log("HomeViewModel().selectQueryTabsOrderBySettings() -> textSearchSplited size: " + words.size, AppLogger.LogLevel.DEBUG)
            AppLogger.log("HomeViewModel().selectQueryTabsOrderBySettings() -> paramsQuery size: " + paramsQuery.size, AppLogger.LogLevel.DEBUG)
            AppLogger.log("HomeViewModel().selectQueryTabsOrderBySettings() -> strQuery: $strQuery", AppLogger.LogLevel.DEBUG)

            //RUN THE QUERY
            listTabs = homeViewModel.tabLinksDao.getTabsByQuery(SimpleSQLiteQuery(strQuery, paramsQuery))!!
        }

        //IF THE TABS IS EMPTY IT MUST HIDE THE TABLAYOUT
        if (listTabs.isEmpty()) {
            // The tab strip is only hidden here. Showing it again is left to the config-view menu
            // item.
            tabLayout.visibility = View.GONE
        }

        //ASSIGNING THE ADAPTER TO THE ViewPager2
        @Suppress("UNCHECKED_CAST")
        tabsAdapter = HomeStateAdapter(this, listTabs as MutableList<TabLinksEntity>, query)
        // HomeStateAdapter gets the same list and query, so its pages line up with listTabs.
        viewPager.adapter = tabsAdapter

        //+SETTING THE ANIMATION OF CHANGE PAGE
        val prefs = requireContext()
                .getSharedPreferences(requireContext().packageName + "_preferences", Context.MODE_PRIVATE)

        //+OBTAIN THE CURRENT MARKER
        val pageTransfomerId = prefs.getString("key.pref.pagination.between.sites", "1")?.toInt()

        //+DECLARE A NEW VARIABLE WITH THE ANIMATION
        val transformer: ViewPager2.PageTransformer = when (pageTransfomerId) {
            // Preference 1 flips pages, 2 uses no animation, 3 rotates and 4 uses a carousel. Any
            // other number falls back to no animation.
            1 -> FlipPageTransformer()
            2 -> NoopPageTransformer()
            3 -> RotatePageTransformer()
            4 -> CarouselPageTransformer()
            else -> NoopPageTransformer()
        }

        //+ASSIGN THE ANIMATION
        viewPager.setPageTransformer(transformer)

        // HomeCountsBinder receives the query in a Ref holder. attach() creates one tab per
        // adapter page and keeps tab selection and paging in sync.
        TabLayoutMediator(tabLayout, viewPager, HomeCountsBinder(this, Ref.ObjectRef<String?>().apply { element = query })).attach()

    }

    override fun onResume() {
        super.onResume()
        // Marks the home entry as checked in the activity's navigation drawer each time this
        // fragment resumes.
        val navigationView = requireActivity().findViewById<NavigationView>(R.id.nav_view)
        navigationView.setCheckedItem(R.id.nav_home)
        val intent = requireActivity().intent
        AppLogger.log("HomeViewModel.onResume(). intent: " + intent.toUri(0), AppLogger.LogLevel.DEBUG)

        //Snackbar
        if (listTabs.isEmpty()) {
            // With no tabs, a long snackbar shows the no-links message, and its OK action runs
            // HomeHelpClickListener.
            val snackbar = Snackbar
                    .make(requireView(),
                            requireContext().resources.getString(R.string.home_message_no_links),
                            Snackbar.LENGTH_LONG)
                    .setAction(requireContext().resources.getString(R.string.gen_ok), HomeHelpClickListener(this))

            val snackView = snackbar.view
            // snackbar_text is the Material Snackbar message view. Raising maxLines to 4 lets a
            // long message show in full.
            val textView = snackView.findViewById<View>(R.id.snackbar_text) as TextView
            textView.maxLines = 4
            snackbar.show()
        }


    }

    companion object {
        const val defaultIndex = 0
    }
}
