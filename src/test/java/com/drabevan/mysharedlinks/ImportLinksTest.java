/*
 * Imports links from a text file through the drawer's import screen. pick() opens the screen,
 * writes a temporary file and answers the picker with it, and confirm() taps Import and then OK in
 * the custom dialog. The screen's stateView tracks the steps these tests reach: 0 means no URL was
 * found, 2 means URLs were found, 4 means the run is done and 5 means it was stopped. start() and
 * open() are static so ExportLinksTest shares the same launch and navigation.
 */
package com.drabevan.mysharedlinks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import app.database.repository.LinksRepository;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Import links from a text file, from the drawer's import item. */
@RunWith(RobolectricTestRunner.class)
public class ImportLinksTest {

    /**
     * A local page server per test, closed in tearDown.
     */
    private TestPages pages;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        pages = new TestPages();
        activity = start();
    }

    /** The launcher start, on this test's own database. */
    static MainActivity start() throws Exception {
        // Reset comes before the activity is built, so the launch opens on fresh data.
        TestApp.reset();
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @After
    public void tearDown() {
        pages.close();
    }

    /** Drawer -> item; returns the screen shown. */
    static Fragment open(MainActivity activity, int item) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(activity.findViewById(R.id.nav_view), false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idling commits the navigation; the nav host's primary navigation fragment is the
        // destination now shown.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Choose file -> the host's picker answers with a file holding these lines. */
    private ImportLinksFragment pick(String... lines) throws Exception {
        ImportLinksFragment f = (ImportLinksFragment) open(activity, R.id.nav_import_links);
        // Files.write ends every given line with a line separator, so an empty string becomes an
        // empty line.
        File file = File.createTempFile("links", ".txt");
        Files.write(file.toPath(), Arrays.asList(lines));
        f.loadFileButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT + " text/*", asked.intent.getAction() + " " + asked.intent.getType());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    /** Import -> the confirm dialog (its message returned) -> OK. */
    private String confirm(ImportLinksFragment f) {
        f.importButton.performClick();
        // The confirm dialog is the latest dialog; its message is read before OK dismisses it.
        Dialog d = ShadowDialog.getLatestDialog();
        String message = ((TextView) d.findViewById(R.id.custom_dialog_message)).getText().toString();
        d.findViewById(R.id.custom_dialog_button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private long stored() {
        return LinksRepository.Companion.getInstance(activity).countAll();
    }

    @Test
    public void importsLinksFromFile() throws Exception {
        ImportLinksFragment f = pick(pages.url("/full.html"), pages.url("/bare.html"));
        // Both lines are URLs, so both count and step 2 shows.
        assertEquals("2 links found.", text(f.step2Info));
        assertEquals(View.VISIBLE, f.stepLayout2.getVisibility());
        assertEquals(activity.getString(R.string.import_links_dialog_question), confirm(f));
        assertEquals(View.VISIBLE, f.stepLayout3.getVisibility());
        // back and Up are refused while it runs
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // After back and Up the navigation is still on the import destination.
        assertEquals(R.id.nav_import_links, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        // The run goes on a worker, so the test waits for stateView 4; the progress then reads 2
        // of 2 and step 4 replaces step 3.
        TestApp.await(() -> f.stateView == 4);
        assertEquals("2 / 2", text(f.importLinksStep3Info));
        assertEquals(2, f.horizontalProgressBar.getProgress());
        assertEquals(View.VISIBLE, f.stepLayout4.getVisibility());
        assertEquals(View.GONE, f.stepLayout3.getVisibility());
        // Back from the finished import returns to home: both URLs come from the one local server,
        // home shows a single tab, and the store holds 2 links.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.homeTabLayout);
        assertEquals(1, tabs.getTabCount());
        assertEquals(2, stored());
    }

    @Test
    public void countsUrlLinesAndErrorState() throws Exception {
        // An empty line, plain text and a host without a scheme: none counts, so stateView stays
        // 0, the error info shows and step 2 stays hidden.
        ImportLinksFragment f = pick("", "no url here", "www.example.com");
        assertEquals(0, f.stateView);
        assertEquals(activity.getString(R.string.import_links_step1_info_error), text(f.step1Info));
        assertEquals(View.GONE, f.stepLayout2.getVisibility());
        // Of these five lines the http, ftp and https ones count (3), so another scheme is
        // accepted and a space after the URL does not reject the line; the blank and plain lines
        // are skipped.
        f = pick("http://127.0.0.1/a", "", "plain", "ftp://127.0.0.1/b", "https://127.0.0.1/c d");
        assertEquals(2, f.stateView);
        assertEquals(3, f.linesOpenFile);
        assertEquals("3", text(f.infoInfoText));
    }

    @Test
    public void countersPerResultCode() throws Exception {
        // With the default network marked inactive, the confirm dialog asks the no-connection
        // question instead.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        String down = TestPages.unreachable();
        ImportLinksFragment f = pick(pages.url("/full.html"), pages.url("/bare.html"), down, down, pages.url("/full.html"));
        assertEquals(activity.getString(R.string.import_links_dialog_question_no_connection), confirm(f));
        TestApp.await(() -> f.stateView == 4);
        // One result per line: 2 + 1 + 2 = 5 for the five lines, the fourth counter being the
        // total.
        assertEquals("2 1 2 5", text(f.infoOkText) + " " + text(f.infoWarnText) + " "
                + text(f.infoErrorText) + " " + text(f.infoInfoText));
    }

    @Test
    public void importsOnlyUrlLinesAndStopRemovesTheLinksOfThatRun() throws Exception {
        String text = "read these on the train";
        // The text line between the two URLs is skipped, so 3 lines give 2 links.
        ImportLinksFragment first = pick(pages.url("/bare.html"), text, pages.url("/full.html"));
        assertEquals("2 links found.", text(first.step2Info));
        confirm(first);
        TestApp.await(() -> first.stateView == 4);
        shadowOf(Looper.getMainLooper()).idle();
        // The progress reads 2 / 2, and the ok, warn and error counters add up to the same 2.
        assertEquals("2 / 2 2", text(first.importLinksStep3Info) + " " + (Integer.parseInt(text(first.infoOkText))
                + Integer.parseInt(text(first.infoWarnText)) + Integer.parseInt(text(first.infoErrorText))));
        assertEquals(2, stored());
        try (ServerSocket slow = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            // Four lines, one of them text, so 3 links; the third link is the slow page.
            ImportLinksFragment f = pick(pages.url("/full.html"), text, "http://127.0.0.1:" + slow.getLocalPort() + "/", pages.url("/full.html"));
            assertEquals("3 links found.", text(f.step2Info));
            confirm(f);
            // The total of 1 with 3 rows stored means the first link of this run is in and the
            // worker is blocked on the slow page.
            TestApp.await(() -> "1".equals(text(f.infoInfoText)) && stored() == 3);
            // Stopping shows the stopping text at once and disables the button, so a second stop
            // can't be sent.
            f.cancelImportButton.performClick();
            assertEquals(activity.getString(R.string.import_links_stopping), text(f.importLinksStep3Info));
            assertEquals(false, f.cancelImportButton.isEnabled());
            slow.close();  // the page held open now fails, and the worker stops before the last line
            // Waits for the stopped state 5 and for the worker thread to end.
            TestApp.await(() -> f.stateView == 5 && !f.viewModel.workerThread.isAlive());
            assertEquals(View.VISIBLE, f.stepLayout5.getVisibility());
            // The stop deleted the one link this run had stored, bringing the count from 3 back to
            // 2.
            assertEquals(2, stored());  // the earlier import's links stay
        }
    }
}
