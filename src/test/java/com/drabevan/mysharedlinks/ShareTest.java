/*
 * Sends plain text ACTION_SEND intents to MainActivity, then checks the result dialog's message
 * and the tab and link rows that get stored, with TestPages serving the pages to fetch. share
 * keeps one ActivityController across calls: the first share is the launch intent, and later ones
 * arrive through newIntent, which must finish the running activity and start a new one carrying
 * the share. dialog keeps the latest dialog so pressOk can close it, and every share is closed
 * with pressOk before the next.
 */
package com.drabevan.mysharedlinks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.data.links.LinksEntity;
import app.data.links.TabLinksEntity;
import app.database.dao.TabLinksDaoImpl;
import app.database.repository.LinksRepository;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Links shared into the app (ACTION_SEND text/plain), the first at launch, the next through onNewIntent. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Null until the first share; it then holds the activity that the next share reaches through
     * newIntent.
     */
    private ActivityController<MainActivity> app;
    private AlertDialog dialog;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /** Shares text into the app and returns the message of the dialog it shows. */
    private String share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (app != null) {  // the running activity hands a new share on to a new launch
            app.newIntent(intent);
            // The running activity must finish and start another; that started intent becomes the
            // launch intent built below.
            assertTrue(app.get().isFinishing());
            intent = shadowOf(app.get()).getNextStartedActivity();
        }
        app = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void pressOk() {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static List<TabLinksEntity> tabs() {
        return TabLinksDaoImpl.getInstance().getTabsByNameDescending();
    }

    private static List<LinksEntity> links() {
        return LinksRepository.Companion.getInstance(null).findAll();
    }

    @Test
    public void sharedLinksAreFetchedAndStoredUnderTheirSiteTab() throws Exception {
        try (TestPages pages = new TestPages()) {
            // The address is found inside surrounding text; a page with title, description and
            // icon gives the success message and a tab named after its host.
            assertEquals(text(R.string.home_link_success_added), share("Look at this " + pages.url("/full.html")));
            pressOk();
            LinksEntity full = links().get(0);
            assertEquals("Full page - Full page title", full.title);
            assertEquals("A page with every preview field", full.description);
            assertEquals(pages.url("/full.html"), full.link);
            assertNotNull(full.icon);
            assertEquals("127.0.0.1", tabs().get(0).name);
            assertNotNull(tabs().get(0).icon);

            // A page lacking description and icon is still stored but gives the warning message,
            // with both fields null.
            assertEquals(text(R.string.home_link_warning_added), share(pages.url("/bare.html")));
            pressOk();
            LinksEntity bare = links().get(1);
            assertEquals("Bare page", bare.title);
            assertNull(bare.description);
            assertNull(bare.icon);
            // A page registered at run time whose only description is a meta tag; its content
            // becomes the link's description.
            pages.page("/described.html", "<html><head><title>Described page</title>"
                    + "<meta name=\"description\" content=\"A plain description\"></head></html>");
            share(pages.url("/described.html"));
            pressOk();
            assertEquals("A plain description", links().get(2).description);

            // An unreachable address is still stored, with the error message, while text without a
            // link stores nothing: 4 links, all under the one host tab.
            assertEquals(text(R.string.home_link_error_added), share(TestPages.unreachable()));
            pressOk();
            assertEquals(text(R.string.home_link_shared_error), share("no link in this text"));
            pressOk();
            assertEquals(4, links().size());
            assertEquals(1, tabs().size());
        }
    }

    /**
     * One tab row per host: a later link of the host reuses it and brings the favicon the first lacked; a short
     * host (youtu.be) is stored under the host it stands for, and the dialog's button selects that tab. The
     * youtu.be pages come from the test server acting as HTTP proxy (127.0.0.1 itself is never proxied).
     */
    @Test
    public void oneTabPerHostShortHostsMappedAndTheirTabSelected() throws Exception {
        try (TestPages pages = new TestPages()) {
            share(TestPages.unreachable());
            pressOk();
            TabLinksEntity local = tabs().get(0);
            assertNull(local.icon);
            share(pages.url("/bare.html"));
            pressOk();
            assertEquals(local.id, tabs().get(0).id);
            assertNotNull(tabs().get(0).icon);

            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", pages.url("").split(":")[2]);
            try {
                assertEquals(text(R.string.home_link_success_added), share("Watch http://youtu.be/full.html"));
            } finally {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
            TabLayout tabLayout = app.get().findViewById(R.id.homeTabLayout);
            // Before OK the first tab is selected; OK moves the selection to the tab of the mapped
            // host.
            assertEquals(0, tabLayout.getSelectedTabPosition());
            pressOk();
            assertEquals("m.youtube.com", tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText());
            assertEquals(TabLinksDaoImpl.getInstance().getTabByName("m.youtube.com").id, links().get(2).tabId);
            assertEquals(2, tabs().size());
        }
    }
}
