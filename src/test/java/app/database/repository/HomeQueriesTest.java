/*
 * Robolectric tests that fill the shared database through LinksRepository and TabLinksDaoImpl,
 * then check results as strings made of one-letter titles or tab names. Each test calls
 * TestApp.reset() before it fetches the singletons. Rows are built with tab(), which inserts the
 * tab first so its new id can be stored on each link. Preferences are written as strings, the form
 * in which HomeTabFragment and HomeViewModel read them.
 */
package app.database.repository;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.data.links.LinksEntity;
import app.data.links.TabLinksEntity;
import app.database.dao.TabLinksDaoImpl;
import app.home.HomeTabFragment;
import app.home.HomeViewModel;

import com.drabevan.mysharedlinks.MainActivity;
import com.drabevan.mysharedlinks.TestApp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The queries Home rests on: links and websites orders, unvisited counts, tab deletes. */
@RunWith(RobolectricTestRunner.class)
public class HomeQueriesTest {

    private Context ctx;
    private LinksRepository links;
    private TabLinksDaoImpl tabs;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        ctx = RuntimeEnvironment.getApplication();
        links = LinksRepository.Companion.getInstance(ctx);
        tabs = TabLinksDaoImpl.getInstance(ctx);
    }

    /** A tab (null name: no tab row, links without tab) with links given as title letter + visits, e.g. "B1". */
    private Long tab(String name, String... rows) {
        // Stays null when name is null, so those links get no tab_id and are left by every tab
        // delete.
        Long id = null;
        if (name != null) {
            TabLinksEntity t = new TabLinksEntity();
            t.name = name;
            id = tabs.insertAll(t).get(0);
        }
        for (String row : rows) {
            LinksEntity l = new LinksEntity();
            l.tabId = id;
            // The first character is the title and the rest is the visit count, so "A2" is title A
            // with 2 visits; a count may have several digits, a title only one letter.
            l.title = row.substring(0, 1);
            l.link = "http://127.0.0.1/" + row;
            l.timesVisited = Integer.valueOf(row.substring(1));
            links.insertAll(l);
        }
        return id;
    }

    private static String titles(List<?> list) {
        StringBuilder out = new StringBuilder();
        for (Object o : list) out.append(o instanceof LinksEntity ? ((LinksEntity) o).title : ((TabLinksEntity) o).name);
        return out.toString();
    }

    private void pref(String key, int value) {
        // commit, not apply, so the value is stored before the next page reads it.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, "" + value).commit();
    }

    @Test
    public void linksOrdersOfEachSetting() {
        long t = tab("t", "B1", "C0", "A2", "D1");
        tab("u", "E0");
        // The activity hosts every page; a new fragment for each order makes onViewCreated load
        // again with the new preference.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Order 7 is outside 2 to 6 and is expected to fall back to title ascending, like order 1.
        String[] want = {"ABCD", "DCBA", "ABDC", "CBDA", "DACB", "BCAD", "ABCD"};
        for (int order = 1; order <= 7; order++) {
            pref("key.pref.links.order", order);
            HomeTabFragment page = new HomeTabFragment();
            Bundle args = new Bundle();
            args.putLong("id", t);
            page.setArguments(args);
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertEquals("order " + order, want[order - 1], titles(page.listLinks));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void websitesOrdersAndUnvisitedCounts() {
        long a = tab("a", "X0", "Y1");
        long b = tab("b", "X0", "Y0", "Z0");
        long c = tab("c", "X2");
        // Order 5 has no query of its own and is expected to give the name ascending result.
        String[] want = {"abc", "cba", "bac", "cab", "abc"};
        for (int order = 1; order <= 5; order++) {
            pref("key.pref.websites.order", order);
            assertEquals("order " + order, want[order - 1], titles(new HomeViewModel(RuntimeEnvironment.getApplication()).getSortedTabs()));
        }
        // Unvisited counts: a has one link with 0 visits, b has three, and c has none.
        assertEquals(List.of(1, 3, 0), List.of(links.countUnvisitedByOwner(a), links.countUnvisitedByOwner(b), links.countUnvisitedByOwner(c)));
        // b has links X, Y and Z, and the padded text with extra spaces is expected to count two
        // of them.
        assertEquals(Integer.valueOf(2), links.countMatchingLinks(b, "  X   Z "));
        // a's only Y link has one visit, and the expected count is 0.
        assertEquals(Integer.valueOf(0), links.countMatchingLinks(a, "Y"));
    }

    @Test
    public void tabDeletesTakeTheirLinksAndEmptyTabsAreDropped() {
        long a = tab("a", "X0", "Y0");
        tab("b", "X0");
        tab("c", "X0");
        tab("e");
        tab(null, "N0");
        // Drops e, which has no links; the N link without a tab keeps no tab alive.
        tabs.deleteEmptyTabs();
        assertEquals("abc", titles(tabs.getTabsByNameAscending()));
        // Removes b's only link, which leaves b empty for the next deleteEmptyTabs.
        links.deleteById(links.findByOwnerTitleAscending(tabs.getTabByName("b").id).get(0).id);
        tabs.deleteEmptyTabs();
        assertEquals("ac", titles(tabs.getTabsByNameAscending()));
        // a's X and Y go with it, which leaves c's X and the N link that has no tab.
        tabs.deleteById(a);
        assertEquals("XN", titles(links.findAll()));
        // c and its X go as well; only N, which has no tab, remains.
        tabs.deleteAllTabs();
        assertEquals("N", titles(links.findAll()));
    }
}
