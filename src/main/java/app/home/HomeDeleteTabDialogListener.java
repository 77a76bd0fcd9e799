/*
 * Deletes the tab currently shown in the view pager after the user confirms. It first hides the
 * menu items when this is the last tab. It then starts a 2.5-second bounce slide from the bottom
 * on homeRoot and hides the tab strip. Next it removes the pager's current page from the adapter
 * and reloads tabs with loadTabsFromQuery. Finally it schedules a HomeTimerTask, given the
 * fragment and a new Timer, to start after one second and repeat every 50 ms. homeRoot, tabLayout
 * and viewPager must be initialised, or an uninitialized-property exception is thrown.
 */
package app.home;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;

/**
 * HomeFragment. Dialog onClick delete TAB
 */
public final class HomeDeleteTabDialogListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public HomeDeleteTabDialogListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // A missing adapter counts as zero tabs.
        int currentTabs = this.fragment.tabsAdapter == null ?
                0 : this.fragment.tabsAdapter.getItemCount();

        // The count is taken before removal, so 1 means the tab being deleted is the last one:
        // with 1 tab the menu is hidden, while with 3 it stays.
        if (currentTabs <= 1) {
            this.fragment.hideMenuItems();
        }

        ConstraintLayout root = this.fragment.homeRoot;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeRoot");
            throw null;
        } else {
            Slide transition = new Slide();
            transition.setSlideEdge(Gravity.BOTTOM);
            transition.setInterpolator(new BounceInterpolator());
            transition.setDuration(2500L);
            // Started before the strip is hidden so the hiding plays as the slide.
            TransitionManager.beginDelayedTransition(root, transition);

            HorizontalScrollView tabLayout = this.fragment.tabLayout;
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            } else {
                tabLayout.setVisibility(View.GONE);


                ViewPager2 viewPager = this.fragment.viewPager;
                if (viewPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                } else {
                    if (this.fragment.tabsAdapter != null) {
                        // The current item is the index of the page on screen, e.g. 2 removes the
                        // third tab.
                        this.fragment.tabsAdapter.removeViewPager(
                                this.fragment.viewPager.getCurrentItem()
                        );
                    }

                    // Called after removal so the reloaded tabs reflect the deletion.
                    this.fragment.loadTabsFromQuery();

                    // A java.util.Timer runs its task on its own background thread; the task first
                    // fires about 1000 ms from now and then every 50 ms until the timer is
                    // cancelled.
                    Timer timer = new Timer();
                    // The second argument is milliseconds
                    timer.schedule(
                            new HomeTimerTask(this.fragment, timer),
                            1000L,
                            50L
                    );
                }
            }
        }
    }
}
