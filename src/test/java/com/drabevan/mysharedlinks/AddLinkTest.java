/*
 * Drives MainActivity under Robolectric to the add-link screen and checks its two steps. In step 1
 * the typed URL is judged, and Add is enabled only for a URL. Step 2 shows while the page is
 * fetched and ends in a result dialog chosen by the view model's progress value. Every test starts
 * from setUp, which resets the app, launches from the launcher intent and picks the drawer's
 * add-link item. shown() then idles the main looper and returns the screen, and assertDialog
 * checks whichever dialog the last step left up.
 */
package com.drabevan.mysharedlinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.addlink.listeners.AddLinkViewModel;
import app.addlink.listeners.CancelLinkTask;
import app.data.links.LinksEntity;

import com.drabevan.mysharedlinks.views.fragments.addlink.AddLinkFragment;
import com.google.android.material.navigation.NavigationView;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drawer -> add link, its URL feedback, the result dialogs, cancel, and step 2's refusals. */
@RunWith(RobolectricTestRunner.class)
public class AddLinkTest {

    /**
     * Kept beyond setUp so a test can reach the activity's views, press back and recreate the
     * activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Reset comes before the activity is built, so the new activity sees the reset state
        // rather than a previous test's.
        TestApp.reset();
        // The drawer is opened without animation (false), so the menu action below can run without
        // waiting for the looper.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ((DrawerLayout) controller.get().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_add_link, 0);
    }

    /**
     * Idling first lets the pending navigation commit; the current screen is then taken as child 0
     * of the nav host, so this assumes the host holds a single fragment.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
    }

    /**
     * All four arguments are resource ids: the strings are resolved through the dialog's context,
     * the icon is compared with the resource id the shadow recorded for its drawable, and the
     * header colour is read from a ColorDrawable background, so any other background type fails
     * with a ClassCastException.
     */
    private void assertDialog(int title, int message, int icon, int color) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(title),
                ((TextView) dialog.findViewById(R.id.custom_dialog_title)).getText().toString());
        assertEquals(dialog.getContext().getString(message),
                ((TextView) dialog.findViewById(R.id.custom_dialog_message)).getText().toString());
        assertEquals(icon, shadowOf(((ImageView) dialog.findViewById(R.id.custom_dialog_icon)).getDrawable())
                .getCreatedFromResId());
        assertEquals(dialog.getContext().getColor(color),
                ((ColorDrawable) dialog.findViewById(R.id.custom_dialog_layout_title).getBackground()).getColor());
    }

    /**
     * Depth-first search for a TextView with exactly this text. A match returns its isShown(), so
     * a hidden match yields false and the parent goes on to the next child; a view that neither
     * matches nor is a ViewGroup ends the loop at once and returns false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void addsLinkAndShowsItOnHome() throws Exception {
        // TestPages is closed by try-with-resources when the test ends, whatever the outcome.
        try (TestPages pages = new TestPages()) {
            AddLinkFragment fragment = (AddLinkFragment) shown();
            fragment.linkEditText.setText(pages.url("/full.html"));
            fragment.addButton.performClick();
            // Checked right after the click, before the worker's fetch has finished.
            assertEquals(View.VISIBLE, fragment.step2Layout.getVisibility());
            // The result dialog comes from the worker's fetch, so the test waits for it instead of
            // idling once.
            TestApp.await(() -> ShadowDialog.getLatestDialog() != null);
            assertDialog(R.string.gen_success, R.string.home_link_success_added,
                    R.drawable.ic_glyph_solid_check_circle, R.color.dialog_success);
            // After success the screen goes back to step 1 with an empty field, ready for the next
            // link.
            assertEquals(View.VISIBLE, fragment.step1Layout.getVisibility());
            assertEquals("", fragment.linkEditText.getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_button_positive).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Back returns to home, whose list loads asynchronously; the row text joins the page's
            // name and title with " - ".
            controller.get().onBackPressed();
            TestApp.await(() -> shows(controller.get().getWindow().getDecorView(), "Full page - Full page title"));
        }
    }

    @Test
    public void urlFieldShowsInfoSuccessOrWarning() {
        AddLinkFragment fragment = (AddLinkFragment) shown();
        // Index by index: a URL gives the success text and background, a non-URL text gives the
        // warning, and an empty field gives the neutral info; only i == 0 enables Add.
        String[] texts = {"https://example.com/page", "example dot com", ""};
        int[] infos = {R.string.add_link_info1_success, R.string.add_link_info1_warn, R.string.add_link_info1_info};
        int[] backgrounds = {R.drawable.background_gradient_success, R.drawable.background_gradient_warning,
                R.drawable.background_gradient_info};
        for (int i = 0; i < 3; i++) {
            fragment.linkEditText.setText(texts[i]);
            assertEquals(fragment.getString(infos[i]), fragment.step1Info.getText().toString());
            assertEquals(backgrounds[i], shadowOf(fragment.step1Info.getBackground()).getCreatedFromResId());
            assertEquals(i == 0, fragment.addButton.isEnabled());
        }
    }

    @Test
    public void resultCodesShowTheirDialogs() {
        AddLinkFragment fragment = (AddLinkFragment) shown();
        // Each row holds the progress value, then the dialog's title, message, icon and header
        // colour: 0 is a warning, -1 an error, and -200 a user cancel.
        int[][] cases = {
            {0, R.string.gen_warning, R.string.home_link_warning_added, R.drawable.ic_glyph_solid_exclamation_triangle,
                R.color.dialog_warning},
            {-1, R.string.gen_error, R.string.home_link_error_added, R.drawable.ic_glyph_solid_window_close,
                R.color.dialog_danger},
            {-200, R.string.gen_cancel, R.string.gen_canceled_by_user, R.drawable.ic_glyph_solid_info_circle,
                R.color.dialog_warning}};
        for (int[] c : cases) {
            // Forcing step 2 first lets each case check that the result sends the screen back to
            // step 1 (stateView 1) and clears the field.
            fragment.stateView = 2;
            fragment.linkEditText.setText("https://example.com/page");
            // No looper idle follows, so the dialog must already be up when setValue returns.
            fragment.viewModel.mutableProgress.setValue(c[0]);
            assertDialog(c[1], c[2], c[3], c[4]);
            assertEquals(1, fragment.stateView);
            assertEquals("", fragment.linkEditText.getText().toString());
        }
        // -100 is the one value here that opens no dialog: the latest dialog stays the same
        // instance.
        Dialog last = ShadowDialog.getLatestDialog();
        fragment.viewModel.mutableProgress.setValue(-100);
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void step2RefusesBackAndMenuAndCancelRemovesTheLink() throws Exception {
        // Port 0 lets the system pick a free port, so parallel runs don't collide.
        try (ServerSocket silent = new ServerSocket(0)) {  // accepts nothing: the fetch waits
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/slow.html";
            AddLinkFragment fragment = (AddLinkFragment) shown();
            fragment.linkEditText.setText(url);
            fragment.addButton.performClick();
            // Back and Up are both pressed during step 2; clickMenuItem returns true because the
            // Up item is handled, and the refusal appears as the add_link_no_cancel snackbar once
            // shown() idles.
            controller.get().onBackPressed();
            assertTrue(shadowOf(controller.get()).clickMenuItem(android.R.id.home));
            shown();
            assertEquals(controller.get().getString(R.string.add_link_no_cancel),
                    ((TextView) controller.get().findViewById(R.id.snackbar_text)).getText().toString());
            // After recreation step 2 is still visible, so the running add survives a
            // configuration change in the view model.
            controller.recreate();
            fragment = (AddLinkFragment) shown();
            assertEquals(View.VISIBLE, fragment.step2Layout.getVisibility());
            fragment.cancelButton.performClick();
            // The click holds no thread: progress is reset a second later.
            assertEquals(-200, (int) fragment.viewModel.mutableProgress.getValue());
            assertDialog(R.string.gen_cancel, R.string.gen_canceled_by_user,
                    R.drawable.ic_glyph_solid_info_circle, R.color.dialog_warning);
            // The cancel dialog and step 1 appear at once, while the fetch is still held on the
            // silent socket.
            assertEquals(View.VISIBLE, fragment.step1Layout.getVisibility());
            // Closing the socket ends the held fetch; the wait then expects the link that was
            // being added to have been deleted, leaving 0 rows.
            silent.close();
            AddLinkViewModel model = fragment.viewModel;
            TestApp.await(() -> model.currentLink != null && model.repository.countAll() == 0);
            // A stored link whose URL is not the one typed is kept.
            LinksEntity other = new LinksEntity();
            // Run directly on the test thread with the typed URL, while currentLink points to a
            // row with a different URL: the count stays at 1.
            other.link = "https://example.com/other";
            other.id = model.repository.insertAll(other).get(0);
            model.currentLink = other;
            new CancelLinkTask(model, url).run();
            assertEquals(1L, (long) model.repository.countAll());
        }
    }
}
