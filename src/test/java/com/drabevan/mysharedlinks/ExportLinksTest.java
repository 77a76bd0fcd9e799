/*
 * Checks the export screen. Its info line counts the stored links and hides the button when there
 * are none. The button asks for a document to create, and when the picker answers the links are
 * written one per line to the returned Uri, followed by a success or failure dialog. setUp reuses
 * ImportLinksTest.start for a fresh launch, and store() inserts rows directly so the screen reads
 * them when it opens. export() plays the picker's part through the shadow activity.
 */
package com.drabevan.mysharedlinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drabevan.mysharedlinks.views.fragments.exportlinks.ExportLinksFragment;

import app.data.links.LinksEntity;
import app.data.links.TabLinksEntity;
import app.database.dao.TabLinksDaoImpl;
import app.database.repository.LinksRepository;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Export the stored links to a text file, from the drawer's export item. */
@RunWith(RobolectricTestRunner.class)
public class ExportLinksTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = ImportLinksTest.start();
    }

    /**
     * Puts all given URLs into one new tab; each link's title is its URL and its visit count is 0,
     * and the tab's id is the first id insertAll returns.
     */
    private void store(String... urls) {
        TabLinksEntity tab = new TabLinksEntity();
        tab.name = "127.0.0.1";
        long tabId = TabLinksDaoImpl.getInstance(activity).insertAll(tab).get(0);
        for (String url : urls) {
            LinksEntity link = new LinksEntity();
            link.link = url;
            link.title = url;
            link.timesVisited = 0;
            link.tabId = tabId;
            LinksRepository.Companion.getInstance(activity).insertAll(link);
        }
    }

    /** Export -> the host's picker answers with this Uri; returns the picker intent's action and title, then the dialog's message. */
    private String export(ExportLinksFragment f, Uri uri) {
        f.button.performClick();
        // Takes the request the button started, then answers it with RESULT_OK and the Uri; the
        // idle lets the write and the dialog complete. The message is read from
        // android.R.id.message, a standard alert layout rather than the custom dialog used
        // elsewhere.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return asked.intent.getAction() + " " + asked.intent.getStringExtra(Intent.EXTRA_TITLE) + " "
                + ((TextView) d.findViewById(android.R.id.message)).getText();
    }

    @Test
    public void exportsEveryLinkOnePerLine() throws Exception {
        store("http://127.0.0.1/a", "http://127.0.0.1/b", "http://127.0.0.1/c");
        ExportLinksFragment f = (ExportLinksFragment) ImportLinksTest.open(activity, R.id.nav_export_links);
        // The count is read when the screen opens, so the links must be stored before open().
        assertEquals("3 links to export.", f.info.getText().toString());
        Uri uri = Uri.parse("content://picker/links.txt");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Registering the stream makes writes to this Uri land in the byte buffer, so the file's
        // content can be compared below.
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, file);
        // Calendar.MONTH counts from 0, hence the +1, and %02d pads, so month index 2 becomes M03
        // in the suggested file name.
        Calendar c = Calendar.getInstance();
        assertEquals(String.format("%s MySharedLinks_Y%d_M%02d_D%02d %s", Intent.ACTION_CREATE_DOCUMENT,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                activity.getString(R.string.export_links_ok)), export(f, uri));
        // Every line, the last one included, ends with the platform line separator, hence the
        // trailing empty element.
        assertEquals(String.join(System.lineSeparator(), "http://127.0.0.1/a", "http://127.0.0.1/b", "http://127.0.0.1/c", ""),
                file.toString());
    }

    @Test
    public void unwritableUriAndNoLinks() throws Exception {
        ExportLinksFragment f = (ExportLinksFragment) ImportLinksTest.open(activity, R.id.nav_export_links);
        // With no links the button is gone and the info uses the warning background.
        assertEquals(View.GONE, f.button.getVisibility());
        assertEquals("0 links to export.", f.info.getText().toString());
        assertEquals(R.drawable.background_gradient_warning, shadowOf(f.info.getBackground()).getCreatedFromResId());
        // Leaving the screen means the next open builds a new fragment, which counts the newly
        // stored link.
        activity.getOnBackPressedDispatcher().onBackPressed();
        store("http://127.0.0.1/a");
        f = (ExportLinksFragment) ImportLinksTest.open(activity, R.id.nav_export_links);
        assertEquals(View.VISIBLE, f.button.getVisibility());
        // No stream is registered for this Uri, and the dialog reports the export_links_ko text.
        assertTrue(export(f, Uri.parse("content://nothing/links.txt")).endsWith(activity.getString(R.string.export_links_ko)));
    }
}
