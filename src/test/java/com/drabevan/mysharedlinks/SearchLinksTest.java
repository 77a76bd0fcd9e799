/*
 * Tests the link search screen and the filtered Home it opens: the word suggestions, the live
 * match count and its coloured states, the tabs and links kept for a search, their order per
 * setting, and clearing the filter. tab and seed write rows through the DAO and repository
 * singletons, pref writes the default preferences file, and current, titles and badge read the
 * Home fragment's tabs, pages and badges. Each test resets the app first, and idles the main
 * looper after every navigation or page change before reading views.
 */
package com.drabevan.mysharedlinks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.data.links.LinksEntity;
import app.data.links.TabLinksEntity;
import app.database.dao.TabLinksDaoImpl;
import app.database.repository.LinksRepository;
import app.home.HomeAdapter;
import app.home.HomeViewModel;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchLinksTest {

    @Before
    public void setUp() throws Exception {
        // Must run before seed or start so the singletons use this test's application and
        // database.
        TestApp.reset();
    }

    /** Stores a tab with links given as {title, description, visits, path}; returns the link ids. */
    static List<Long> tab(String name, String... rows) {
        // rows is read in groups of four, so its length must be a multiple of 4; a group {"Zoo",
        // "red fox", "3", "1"} stores a link titled Zoo, described "red fox", with 3 visits and
        // path 1 on this host.
        TabLinksEntity t = new TabLinksEntity();
        t.name = name;
        long tabId = TabLinksDaoImpl.getInstance(app()).insertAll(t).get(0);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < rows.length; i += 4) {
            LinksEntity l = new LinksEntity();
            l.title = rows[i];
            l.description = rows[i + 1];
            // Integer.valueOf throws on a null or non-numeric visits entry.
            l.timesVisited = Integer.valueOf(rows[i + 2]);
            l.link = "http://" + name + "/" + rows[i + 3];
            l.tabId = tabId;
            // insertAll returns the new ids; the first is this link's id, kept in insertion order
            // for callers to index.
            ids.add(LinksRepository.Companion.getInstance(app()).insertAll(l).get(0));
        }
        return ids;
    }

    /** a.com, m.org and z.net hold links matching "red" or "tree"; d.io none. Returns z.net's link ids. */
    static List<Long> seed() {
        // z.net's Apple matches "tree" only through its link path, so the assertions show the
        // address is searched as well as title and description; "Red   car " matching "red" shows
        // matching ignores case.
        tab("a.com", "Red   car ", "fast wheels", "0", "1", "Blue sky", null, "0", "2");
        tab("m.org", "Green tree", "tall", "3", "1", "red apple", null, "0", "2", "red berry", null, "0", "3");
        List<Long> z = tab("z.net", "Zoo", "red fox", "3", "1", "Apple", null, "5", "tree", "Moon red", null, "0", "3",
                "Blue", null, "0", "4");
        tab("d.io", "Yellow sun", null, "0", "1");
        return z;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void pref(String key, int value) {
        // Writes the default preferences file by name, package name plus "_preferences", as a
        // string, with commit so the value is stored before the next read.
        app().getSharedPreferences(app().getPackageName() + "_preferences", 0).edit().putString(key, "" + value).commit();
    }

    static MainActivity start() {
        // Unlike MiscJobsTest's start this does not idle; callers drain the looper themselves.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    static Fragment current(MainActivity a) {
        // The nav host's primary navigation fragment is the screen now shown.
        return a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static List<String> titles(HomeFragment home, int page) {
        // FragmentStateAdapter tags each page fragment "f" plus its item id and creates it only
        // when needed, so the page is made current and the looper idled before the tag lookup.
        home.viewPager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = home.getChildFragmentManager().findFragmentByTag("f" + home.tabsAdapter.getItemId(page));
        RecyclerView rv = f.requireView().findViewById(R.id.homeRecyclerView);
        List<String> out = new ArrayList<>();
        for (LinksEntity l : ((HomeAdapter) rv.getAdapter()).links) out.add(l.title);
        return out;
    }

    static String badge(HomeFragment home, int i) {
        TabLayout.Tab t = home.tabLayout.getTabAt(i);
        // Tab text and its custom header's badge joined by a colon, for example "m.org:2".
        return t.getText() + ":" + ((TextView) t.getCustomView().findViewById(R.id.tabHeaderBadge)).getText();
    }

    @Test
    public void searchFiltersHome() throws Exception {
        seed();
        MainActivity a = start();
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_search_links, 0);
        shadowOf(Looper.getMainLooper()).idle();

        MultiAutoCompleteTextView field = a.findViewById(R.id.searchLinksAutoCompleteTextView);
        List<String> words = new ArrayList<>();
        // Suggestions are the distinct words of titles and descriptions in insertion order with
        // case kept: Red and red both appear, Blue appears once though two links hold it, and
        // description words such as wheels are included.
        for (int i = 0; i < field.getAdapter().getCount(); i++) words.add((String) field.getAdapter().getItem(i));
        assertEquals("[Red, car, fast, wheels, Blue, sky, Green, tree, tall, red, apple, berry, Zoo, fox, Apple, "
                + "Moon, Yellow, sun]", words.toString());

        // The adapter filters on a worker thread, so await polls until only one suggestion is left
        // for the last partial word; completing it gives "red tree " with a trailing space.
        field.append("red tr");
        TestApp.await(() -> field.getAdapter().getCount() == 1);
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        field.setListSelection(0);
        field.performCompletion();
        assertEquals("red tree ", field.getText().toString());
        TextView info = a.findViewById(R.id.searchLinksStep1Info);
        // Counting "red tree": a.com 1 (Red car), m.org 3 (Green tree, red apple, red berry),
        // z.net 3 (Zoo, Apple, Moon red), 7 in all.
        assertEquals("7 links match.", info.getText().toString());

        a.findViewById(R.id.searchLinksButtonShowResults).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) current(a);
        // d.io has no match, so only 3 of the 4 tabs stay.
        assertEquals(3, home.tabLayout.getTabCount());
        // Each badge equals the number of listed links with zero visits: z.net lists three, but
        // only Moon red has 0 visits, so it shows 1.
        assertEquals("a.com:1 m.org:2 z.net:1", badge(home, 0) + " " + badge(home, 1) + " " + badge(home, 2));
        assertEquals("[Red   car ]", titles(home, 0).toString());
        assertEquals("[Green tree, red apple, red berry]", titles(home, 1).toString());
        assertEquals("[Apple, Moon red, Zoo]", titles(home, 2).toString());
        assertTrue(home.getFilterItem().isVisible());
        assertEquals("Filter: red tree ", home.getFilterItem().getTitle().toString());

        // The filter item opens a dialog whose positive button drops the search; Home is rebuilt
        // as a new fragment with all 4 tabs and no filter item.
        shadowOf(a).clickMenuItem(R.id.home_menu_filter);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment all = (HomeFragment) current(a);
        assertNotSame(home, all);
        assertEquals(4, all.tabLayout.getTabCount());
        assertFalse(all.getFilterItem().isVisible());
    }

    static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void liveCountStates() {
        MainActivity a = start();
        Navigation.findNavController(a, R.id.nav_host_fragment).navigate(R.id.nav_search_links);
        shadowOf(Looper.getMainLooper()).idle();
        MultiAutoCompleteTextView field = a.findViewById(R.id.searchLinksAutoCompleteTextView);
        TextView info = a.findViewById(R.id.searchLinksStep1Info);
        View show = a.findViewById(R.id.searchLinksButtonShowResults);
        // Nothing is stored yet, so any text gives the no-links message with the warning
        // background and the button off.
        field.setText("x");
        assertEquals(a.getString(R.string.seach_links_info1_info3), info.getText().toString());
        assertEquals(R.drawable.background_gradient_warning, bg(info));
        assertFalse(show.isEnabled());
        // Seeding after start works because the count is recomputed on each text change; empty
        // text now shows the prompt.
        seed();
        field.setText("");
        assertEquals(a.getString(R.string.seach_links_info1_info1), info.getText().toString());
        assertEquals(R.drawable.background_gradient_info, bg(info));
        assertFalse(show.isEnabled());
        // A quote in the text matches nothing: 0 links, danger background, button still off.
        field.setText("zz'z");
        assertEquals("0 links match.", info.getText().toString());
        assertEquals(R.drawable.background_gradient_danger, bg(info));
        assertFalse(show.isEnabled());
        field.setText("fox");
        assertEquals("1 links match.", info.getText().toString());
        assertEquals(R.drawable.background_gradient_success, bg(info));
        assertTrue(show.isEnabled());
        // Extra spaces are ignored: Zoo (fox), Blue sky (sky), Green tree and Apple (tree) make 4.
        field.setText("  fox   sky  tree ");
        assertEquals("4 links match.", info.getText().toString());
    }

    /** The filtered tabs per websites order, for a one-word and a two-word search. */
    @Test
    public void filteredTabsPerOrder() {
        seed();
        MainActivity a = start();
        // Entries come in pairs for website orders 1 to 4 (i / 2 + 1): even i searches " red
        // tree", odd i searches "red", and names holds the tabs in the order Home lists them.
        String[] expected = {"a.com m.org z.net", "a.com m.org z.net", "z.net m.org a.com", "z.net m.org a.com",
                "a.com m.org z.net", "m.org a.com z.net", "z.net m.org a.com", "z.net a.com m.org"};
        for (int i = 0; i < 8; i++) {
            pref("key.pref.websites.order", i / 2 + 1);
            Bundle b = new Bundle();
            b.putString("paramsQuery", i % 2 == 0 ? " red  tree" : "red");
            Navigation.findNavController(a, R.id.nav_host_fragment).navigate(R.id.nav_home, b);
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder names = new StringBuilder();
            for (TabLinksEntity t : ((HomeFragment) current(a)).listTabs) names.append(" ").append(t.name);
            assertEquals("case " + i, expected[i], names.toString().trim());
        }
        HomeFragment home = (HomeFragment) current(a);
        // The last case, order 4 with "red": z.net keeps Zoo and Moon red, and only Moon red is
        // unvisited, so it shows 1.
        assertEquals("z.net:1 a.com:1 m.org:2", badge(home, 0) + " " + badge(home, 1) + " " + badge(home, 2));
    }

    /** A tab's matching links per links order: title, visits, id; any word of several matches. */
    @Test
    public void matchingLinksPerOrder() {
        List<Long> z = seed();
        long tab = TabLinksDaoImpl.getInstance(app()).getTabByName("z.net").id;
        // Row n is the expected order for links order n+1, as indexes into z: 0 Zoo (3 visits), 1
        // Apple (5), 2 Moon red (0); Blue matches neither word. For example, order 3 gives Apple,
        // Zoo, Moon red, most visits first.
        int[][] expected = {{1, 2, 0}, {0, 2, 1}, {1, 0, 2}, {2, 0, 1}, {2, 1, 0}, {0, 1, 2}};
        for (int order = 1; order <= 6; order++) {
            pref("key.pref.links.order", order);
            List<Long> ids = new ArrayList<>();
            for (LinksEntity l : new HomeViewModel(app()).getMatching(tab, "  red  tree ")) ids.add(l.id);
            int[] e = expected[order - 1];
            assertEquals("order " + order, List.of(z.get(e[0]), z.get(e[1]), z.get(e[2])), ids);
        }
        pref("key.pref.links.order", 6);
        List<Long> ids = new ArrayList<>();
        // With only "red", Apple drops out because it matches only through "tree", and order 6
        // lists the rest by ascending id.
        for (LinksEntity l : new HomeViewModel(app()).getMatching(tab, " red ")) ids.add(l.id);
        assertEquals(List.of(z.get(0), z.get(2)), ids);
    }
}
