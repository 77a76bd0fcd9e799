/*
 * Robolectric tests that drive the launched MainActivity through Home. Tabs and links are stored
 * first and preferences set, then start() builds the activity and runs the main looper so Home has
 * loaded. Helpers find the page of the selected tab, read text from list cards and tab badges, and
 * fire card menu items. Favicons and link targets come from TestPages, a local test server that
 * tearDown closes. Each test checks both what the views show and what ends up in the database.
 */
package app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.data.links.LinksEntity;
import app.data.links.TabLinksEntity;
import app.database.dao.TabLinksDaoImpl;
import app.database.repository.LinksRepository;

import com.drabevan.mysharedlinks.MainActivity;
import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.TestApp;
import com.drabevan.mysharedlinks.TestPages;
import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home through the app: browse, open, remove and share a link, the Home menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private Context ctx;
    private TestPages pages;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        ctx = RuntimeEnvironment.getApplication();
        pages = new TestPages();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();  // drops the observers of Home's static LiveData
        pages.close();
    }

    /** Stores a tab (favicon from the test server when icon) with one link per visit count; returns its id. */
    private long tab(String name, boolean icon, int... visits) throws Exception {
        TabLinksEntity t = new TabLinksEntity();
        t.name = name;
        // The icon bytes come from the test server, so browseHome can check the decoded bitmap
        // width of 16.
        t.icon = icon ? new URL(pages.url("/favicon.ico")).openStream().readAllBytes() : null;
        long id = TabLinksDaoImpl.getInstance(ctx).insertAll(t).get(0);
        for (int i = 0; i < visits.length; i++) {
            LinksEntity l = new LinksEntity();
            l.tabId = id;
            l.title = name + " " + i;
            l.description = "about " + i;
            // Link i of a tab points at /<name><i>.html, the URL the tests later expect in cards
            // and intents.
            l.link = pages.url("/" + name + i + ".html");
            l.timesVisited = visits[i];
            LinksRepository.Companion.getInstance(ctx).insertAll(l);
        }
        return id;
    }

    private HomeFragment start(String... prefs) {
        android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        // Arguments come in key, value pairs; an odd count throws when the missing value is read.
        for (int i = 0; i < prefs.length; i += 2) e.putString(prefs[i], prefs[i + 1]);
        e.commit();
        // The activity is launched as if from the launcher, so navigation starts at Home.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
        // Runs queued main-thread work so that Home's loads and LiveData updates finish before any
        // checks.
        idle();
        return home();
    }

    private HomeFragment home() {
        // Home is the primary navigation fragment in the nav host's child manager.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of the selected tab. */
    private RecyclerView page(HomeFragment home) {
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which is how this
        // finds the current tab's page.
        Fragment f = home.getChildFragmentManager().findFragmentByTag("f" + home.tabsAdapter.getItemId(home.viewPager.getCurrentItem()));
        return f.requireView().findViewById(R.id.homeRecyclerView);
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Only cards the RecyclerView has laid out are read, not the whole list.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    private static String badge(HomeFragment home, int tab) {
        View v = home.tabLayout.getTabAt(tab).getCustomView();
        // A hidden badge container gives an empty string instead of whatever text it still holds.
        return v.findViewById(R.id.tabHeaderBadgeCotainer).getVisibility() == View.VISIBLE
                ? ((TextView) v.findViewById(R.id.tabHeaderBadge)).getText().toString() : "";
    }

    private View card(HomeFragment home, int i) {
        return page(home).getChildAt(i);
    }

    private void menu(View card, int item) {
        ((Toolbar) card.findViewById(R.id.homeToolbarCardView)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void browseHome() throws Exception {
        // Seven links, five of them with 0 visits, so the badge for a.example reads 5.
        tab("a.example", true, 0, 1, 0, 0, 2, 0, 0);
        tab("b.example", false, 0);
        // Websites order 2 sorts names Z to A, so b.example is the first tab; links order 2 puts
        // "a.example 6" first.
        HomeFragment home = start("key.pref.websites.order", "2", "key.pref.links.order", "2",
                "key.pref.pagination.between.sites", "3");
        assertEquals(2, home.tabLayout.getTabCount());
        assertEquals("b.example", home.tabLayout.getTabAt(0).getText());
        assertEquals("a.example", home.tabLayout.getTabAt(1).getText());
        assertEquals("1", badge(home, 0));
        assertEquals("5", badge(home, 1));
        assertEquals(16, ((BitmapDrawable) home.tabLayout.getTabAt(1).getIcon()).getBitmap().getWidth());

        home.tabLayout.getTabAt(1).select();
        idle();
        RecyclerView rv = page(home);
        assertEquals(List.of("a.example 6", "a.example 5", "a.example 4"), texts(rv, R.id.homeToolbarTitle).subList(0, 3));
        // The second card is link 5, with 0 visits, and the third is link 4 and its URL.
        assertEquals(List.of("about 6", "0", pages.url("/a.example4.html")), List.of(texts(rv, R.id.homeItemDescription).get(0),
                texts(rv, R.id.homeItemBadge).get(1), texts(rv, R.id.homeItemUrl).get(2)));
        rv.scrollBy(0, 200);
        idle();
        // After the scroll the info item shows some position out of the seven links.
        assertTrue(home.infoItem.getTitle().toString().matches("[1-7] / 7"));
        home.viewPager.beginFakeDrag();  // half way back to page 0: the "rotate" transition turns it half round
        home.viewPager.fakeDragBy(home.viewPager.getWidth() / 2f);
        assertEquals(180f, ((RecyclerView) home.viewPager.getChildAt(0)).getChildAt(0).getRotation(), 1f);
        home.viewPager.endFakeDrag();
    }

    @Test
    public void openLink() throws Exception {
        tab("a.example", false, 0, 0);
        HomeFragment home = start();
        View card = card(home, 0);
        // Clicking the URL opens a dialog anchored at the bottom with external and internal
        // browser buttons.
        card.findViewById(R.id.homeItemUrl).performClick();
        idle();
        assertTrue(MainActivity.currentDialog.isShowing());
        assertEquals(android.view.Gravity.BOTTOM, MainActivity.currentDialog.getWindow().getAttributes().gravity);
        MainActivity.currentDialog.findViewById(R.id.homeButtonExternalNavigator).performClick();
        idle();
        // The external button starts an ACTION_VIEW for the link and closes the dialog.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(pages.url("/a.example0.html"), view.getDataString());
        assertFalse(MainActivity.currentDialog.isShowing());
        // The visit counts at once: the card badge goes from 0 to 1, and the tab's unvisited count
        // drops from 2 to 1.
        assertEquals("1", ((TextView) card.findViewById(R.id.homeItemBadge)).getText().toString());
        assertEquals("1", badge(home, 0));

        // checkActivities(true) makes an intent with no matching activity fail, so the second
        // external open shows the no-browser toast but still counts the visit.
        shadowOf(activity.getApplication()).checkActivities(true);
        card.findViewById(R.id.homeItemUrl).performClick();
        MainActivity.currentDialog.findViewById(R.id.homeButtonExternalNavigator).performClick();
        idle();
        assertEquals(ctx.getString(R.string.gen_no_web), ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) card.findViewById(R.id.homeItemBadge)).getText().toString());

        // The internal button navigates to the webview destination and passes the URL as its "url"
        // argument.
        card(home, 1).findViewById(R.id.homeItemUrl).performClick();
        MainActivity.currentDialog.findViewById(R.id.homeButtonInternalNavigator).performClick();
        idle();
        assertEquals(R.id.nav_webview, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals(pages.url("/a.example1.html"), Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getCurrentBackStackEntry().getArguments().getString("url"));
        // Link 0 was opened twice and link 1 once; the checks expect findAll to list link 0 first.
        List<LinksEntity> links = LinksRepository.Companion.getInstance(ctx).findAll();
        assertEquals(2, (int) links.get(0).timesVisited);
        assertEquals(1, (int) links.get(1).timesVisited);
    }

    @Test
    public void removeLink() throws Exception {
        // One tab with seven unvisited links.
        long a = tab("a.example", false, 0, 0, 0, 0, 0, 0, 0);
        HomeFragment home = start();
        RecyclerView rv = page(home);
        menu(rv.getChildAt(0), R.id.home_menu_item_action_link_remove);
        assertEquals(ctx.getString(R.string.home_remove_link),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message)).getText().toString());
        // The negative button closes the dialog and keeps all seven links.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_negativve).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(7, rv.getAdapter().getItemCount());
        menu(rv.getChildAt(0), R.id.home_menu_item_action_link_remove);
        // The positive button removes the first card, "a.example 0" in the default title order,
        // from both the adapter and the database.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_positive).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals(6, LinksRepository.Companion.getInstance(ctx).findByOwnerTitleAscending(a).size());
        assertEquals("a.example 1", texts(rv, R.id.homeToolbarTitle).get(0));
        // The tab badge and the info count both follow the removal down to six.
        assertEquals("6", badge(home, 0));
        assertTrue(home.infoItem.getTitle().toString().matches("[1-6] / 6"));
    }

    @Test
    public void shareLink() throws Exception {
        tab("a.example", false, 0);
        HomeFragment home = start();
        menu(card(home, 0), R.id.home_menu_item_action_link_share);
        // Sharing wraps a plain-text ACTION_SEND that carries the link URL inside a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(pages.url("/a.example0.html"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeMenu() throws Exception {
        long a = tab("a.example", false, 0, 0);
        tab("b.example", false, 0);
        HomeFragment home = start();
        android.view.Menu m = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Each call to config view switches the tab strip between gone and visible.
        m.performIdentifierAction(R.id.home_menu_config_view, 0);
        assertEquals(View.GONE, home.tabLayout.getVisibility());
        m.performIdentifierAction(R.id.home_menu_config_view, 0);
        assertEquals(View.VISIBLE, home.tabLayout.getVisibility());

        // Deletes the selected tab, a.example, together with its links; only b.example remains.
        m.performIdentifierAction(R.id.home_menu_delete_tab, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_positive).performClick();
        idle();
        assertEquals(1, home.tabLayout.getTabCount());
        assertEquals("b.example", home.tabLayout.getTabAt(0).getText());
        assertEquals(0, LinksRepository.Companion.getInstance(ctx).findByOwnerTitleAscending(a).size());
        assertEquals(View.GONE, home.tabLayout.getVisibility());
        // The strip is hidden right after the delete and shown again later, so the test waits for
        // it instead of checking once.
        TestApp.await(() -> home.tabLayout.getVisibility() == View.VISIBLE);

        // Deleting all tabs empties both tabs and links.
        m.performIdentifierAction(R.id.home_menu_delete_all_tabs, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_positive).performClick();
        idle();
        assertEquals(0, home.tabLayout.getTabCount());
        assertEquals(0, home.viewPager.getAdapter().getItemCount());
        assertEquals(0L, (long) LinksRepository.Companion.getInstance(ctx).countAll());
        assertEquals(0, TabLinksDaoImpl.getInstance(ctx).getTabsByNameDescending().size());
        // With no tabs left, all four Home menu items are hidden.
        for (int id : new int[] {R.id.home_menu_info, R.id.home_menu_config_view, R.id.home_menu_delete_tab, R.id.home_menu_delete_all_tabs})
            assertFalse(m.findItem(id).isVisible());
    }
}
