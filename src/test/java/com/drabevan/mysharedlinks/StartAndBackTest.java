/*
 * Checks the first screen after a launcher start and how back and Up move through the nav graph.
 * start gives each test a fresh activity and nav controller after TestApp.reset; view searches the
 * whole decor view, so views attached anywhere in the window, such as the snackbar's, are found.
 * back sends a full key down and up pair, then idles so the navigation it triggers has run before
 * assertions.
 */
package com.drabevan.mysharedlinks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start, and back and Up, from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class StartAndBackTest {

    private MainActivity activity;
    private NavController nav;

    @Before
    public void start() throws Exception {
        TestApp.reset();
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(getMainLooper()).idle();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    private View view(int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    private void back() {
        // Both halves of the key are sent because the activity acts on back when the key is
        // released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startShowsHomeAndTheDrawerOpensFromTheToolbar() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertEquals(activity.getString(R.string.menu_home), toolbar.getTitle().toString());
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
        // Locked closed stops swipes, yet the hamburger below still opens the drawer.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(activity.getString(R.string.home_message_no_links),
                ((TextView) view(R.id.snackbar_text)).getText().toString());

        // Up on Home: the hamburger opens the drawer.
        ArrayList<View> hamburger = new ArrayList<>();
        // The navigation button has no id, so it is found through its content description.
        toolbar.findViewsWithText(hamburger, toolbar.getNavigationContentDescription(),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        hamburger.get(0).performClick();
        // Idling for a second lets the opening animation run; computeScroll then settles the slide
        // so isDrawerOpen reports the end state.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();  // ends the drawer's slide
        shadowOf(getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        view(R.id.snackbar_action).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.nav_help, nav.getCurrentDestination().getId());
    }

    @Test
    public void backGoesToThePreviousScreenThenLeavesFromHome() {
        NavigationView drawerMenu = activity.findViewById(R.id.nav_view);
        drawerMenu.getMenu().performIdentifierAction(R.id.nav_about, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.nav_about, nav.getCurrentDestination().getId());
        back();
        // Back from About pops to Home; the activity stays, and only a second back on Home
        // finishes it.
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }
}
