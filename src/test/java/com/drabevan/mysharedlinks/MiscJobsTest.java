/*
 * Drives MainActivity under Robolectric through the screens reached from the drawer and from
 * Home's own controls: the in-app web view, help, about, settings, and the store and developer-web
 * drawer items. Each test calls TestApp.reset, optionally writes rows with seed, builds the
 * activity with start, then acts on views, menus and dialogs. After each action it drains the main
 * looper with idle, and only then reads the nav controller's destination or view state. Tests that
 * need links call seed before start, so Home finds the rows when it first loads.
 */
package com.drabevan.mysharedlinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import app.data.links.LinksEntity;
import app.data.links.TabLinksEntity;
import app.database.dao.TabLinksDaoImpl;
import app.database.repository.LinksRepository;
import app.help.HelpViewModel;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The web view, help, about, settings and the drawer's store and web items. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    /**
     * The current test's Robolectric application; seed hands it to the DAO and repository
     * singletons so they open this test's database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        // Must run before any seed or start, so the singletons bind to this test's application and
        // no observer from an earlier test stays attached.
        TestApp.reset();
    }

    private static void idle() {
        // Clicks, menu actions and navigations post their work to the paused main looper, so every
        // assertion that follows one needs this drain first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        // A plain launcher start; setup takes the activity through create, start and resume and
        // makes it visible, and no shared text is handled.
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        return a;
    }

    /** Clicks a drawer item. */
    private static void drawer(MainActivity a, int item) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // performIdentifierAction runs the drawer's item listener as a tap would; the navigation
        // it triggers is queued, hence the idle.
        idle();
    }

    private static int screen(MainActivity a) {
        // Destination id of the nav host's controller, compared against the R.id.nav_* ids in the
        // assertions.
        return Navigation.findNavController(a, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private void seed(String host, String... titles) {
        TabLinksEntity tab = new TabLinksEntity();
        tab.name = host;
        // insertAll returns the new row ids; the first is the tab id that every link below points
        // at.
        Long tabId = TabLinksDaoImpl.getInstance(app).insertAll(tab).get(0);
        for (String title : titles) {
            LinksEntity link = new LinksEntity();
            link.title = title;
            link.link = "http://" + host + "/" + title;
            link.timesVisited = 0;
            link.tabId = tabId;
            LinksRepository.Companion.getInstance(app).insertAll(link);
        }
    }

    /**
     * Follows a seeded link into the in-app web view, checks what it loads and which settings it
     * turns on, then walks back through the page history before closing it to return Home.
     */
    @Test
    public void webViewFromTheInternalChoice() throws Exception {
        seed("127.0.0.1", "page");
        MainActivity a = start();
        // Clicking a link's address on Home opens a dialog that lets the user choose how to open
        // it.
        a.findViewById(R.id.homeItemUrl).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.homeButtonInternalNavigator).performClick();
        idle();
        assertEquals(R.id.nav_webview, screen(a));
        WebView web = a.findViewById(R.id.webview_main);
        ShadowWebView page = shadowOf(web);
        assertEquals("http://127.0.0.1/page", page.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertTrue(CookieManager.getInstance().acceptCookie());
        // With history reported, back and Up call goBack instead of leaving the web view screen.
        page.setCanGoBack(true);
        // Up from the toolbar is the first goBack; the back key below is the second, which is why
        // 2 invocations are expected while the screen stays on the web view.
        shadowOf(a).clickMenuItem(android.R.id.home);
        // Robolectric's WebView provider drops keys; a real one hands them to the view's OnKeyListener.
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(web);
        Field onKey = listeners.getClass().getDeclaredField("mOnKeyListener");
        onKey.setAccessible(true);
        assertTrue(((View.OnKeyListener) onKey.get(listeners)).onKey(web, KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, page.getGoBackInvocations());
        assertEquals(R.id.nav_webview, screen(a));
        // The close item leaves the web view screen for Home even though the page still has
        // history.
        shadowOf(a).clickMenuItem(R.id.webview_item_menu_close_webview);
        idle();
        assertEquals(R.id.nav_home, screen(a));
    }

    @Test
    public void helpFromTheDrawerAndTheNoLinksSnackbar() {
        MainActivity a = start();
        a.findViewById(R.id.snackbar_action).performClick();
        idle();
        assertEquals(R.id.nav_help, screen(a));
        drawer(a, R.id.nav_home);
        drawer(a, R.id.nav_help);
        assertEquals(R.id.nav_help, screen(a));
        ShadowWebView.LoadDataWithBaseURL page =
                shadowOf((WebView) a.findViewById(R.id.webViewHelp)).getLastLoadDataWithBaseURL();
        // Help is loaded as HTML data with the assets folder as base, so relative references in
        // the page resolve against the app's assets.
        assertEquals("file:///android_asset/", page.baseUrl);
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data.contains("<title>MY SHARED LINKS help</title>"));
    }

    @Test
    public void helpPicksTheSpanishPageAndReplacesTheName() {
        // The default locale is JVM-wide, so it is restored in finally, whatever the assertions
        // do.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("es", "ES"));
            // A view model built under a Spanish default gets the Spanish page; one built under
            // any other, here French, gets the English page, and neither keeps the name
            // placeholder.
            String es = new HelpViewModel(app).helpText.getValue();
            Locale.setDefault(Locale.FRANCE);
            String other = new HelpViewModel(app).helpText.getValue();
            assertTrue(es.contains("<title>Ayuda de MY SHARED LINKS</title>"));
            assertTrue(other.contains("<title>MY SHARED LINKS help</title>"));
            assertFalse(es.contains("#app_name#") || other.contains("#app_name#"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aboutShowsThePageWithItsPlaceholdersReplaced() {
        MainActivity a = start();
        drawer(a, R.id.nav_about);
        assertEquals(R.id.nav_about, screen(a));
        CharSequence text = ((TextView) a.findViewById(R.id.textview_about)).getText();
        String s = text.toString();
        assertTrue(s.startsWith("MY SHARED LINKS\n"));
        assertTrue(s.contains("My Shared Links version 1.0"));
        assertTrue(s.contains("Developer: DrabeVan\nMail: drabevan@example.com"));
        assertTrue(s.contains("\u00a9 2021 DrabeVan"));
        assertFalse(s.contains("#"));
        // The text must be a Spanned carrying at least one StyleSpan, so setting a plain string
        // would fail here.
        assertTrue(((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length > 0);
    }

    @Test
    public void settingsAreSavedAndUsedByHome() {
        // Both tabs hold a link titled A and b.example also holds B, so a Z-to-A website order
        // puts b.example first and a Z-to-A links order puts B before A.
        seed("a.example", "A");
        seed("b.example", "A", "B");
        MainActivity a = start();
        drawer(a, R.id.nav_settings);
        // The settings screen is the first child fragment of the primary navigation fragment.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) a.getSupportFragmentManager()
                .getPrimaryNavigationFragment().getChildFragmentManager().getFragments().get(0);
        // The screen's first preference is the group holding the three list settings.
        PreferenceGroup lists = (PreferenceGroup) settings.getPreferenceScreen().getPreference(0);
        assertEquals(3, lists.getPreferenceCount());
        int[] choices = {1, 1, 2};  // links title Z to A, websites name Z to A, rotate
        // Each list is opened by a click and the item at the chosen index is picked in its dialog;
        // the saved value is the index plus one, so index 1 saves "2" and index 2 saves "3", as
        // the asserts below show.
        for (int i = 0; i < 3; i++) {
            lists.getPreference(i).performClick();
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choices[i], choices[i]);
            idle();
        }
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString("key.pref.links.order", null));
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app).getString("key.pref.websites.order", null));
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(app).getString("key.pref.pagination.between.sites", null));
        // Going back Home rebuilds it, so it reads the saved orders.
        drawer(a, R.id.nav_home);
        assertEquals("b.example", ((TabLayout) a.findViewById(R.id.homeTabLayout)).getTabAt(0).getText().toString());
        assertEquals("B", ((TextView) a.findViewById(R.id.homeToolbarTitle)).getText().toString());
        ViewPager2 pager = a.findViewById(R.id.homePager);
        // A fake drag by a quarter of the pager's width to the left moves the pages; with the
        // rotate setting the first page's first view is expected at about 90 degrees, within 1
        // degree.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 4f);
        assertEquals(90f, ((ViewGroup) pager.getChildAt(0)).getChildAt(0).getRotation(), 1f);
    }

    @Test
    public void drawerStoreAndDeveloperWebItems() {
        MainActivity a = start();
        drawer(a, R.id.nav_play_store);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.drabevan.mysharedlinks", store.getDataString());
        drawer(a, R.id.nav_web);
        assertEquals("https://www.example.com/drabevan", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeFallsBackToTheWebThenToAnErrorDialog() {
        MainActivity a = start();
        // With checking on, starting an intent no activity resolves throws, which makes the store
        // item fall back to its web address and, failing that, to a dialog.
        shadowOf(app).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.drabevan.mysharedlinks";
        // A fake browser registered only for the store's web address, so the market scheme cannot
        // start and only the fallback can.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        drawer(a, R.id.nav_play_store);
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());
        // With the browser removed neither address resolves, so both drawer items must end in
        // their error dialogs.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), "browser");
        String[] messages = {a.getString(R.string.gen_no_play_store_no_web), a.getString(R.string.gen_no_web)};
        int[] items = {R.id.nav_play_store, R.id.nav_web};
        // Each item starts nothing, shows its own message, and closes its dialog with the positive
        // button.
        for (int i = 0; i < 2; i++) {
            drawer(a, items[i]);
            assertEquals(null, shadowOf(a).getNextStartedActivity());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(messages[i], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}

