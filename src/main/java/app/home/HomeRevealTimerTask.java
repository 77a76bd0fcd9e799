/*
 * Shows the tab strip again with a 500 ms slide on homeRoot when the tabs adapter holds at least
 * one tab. It then cancels the given timer either way, so no further runs of that timer's tasks
 * happen. It changes views, so it must be run on the UI thread.
 */
package app.home;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;

/**
 * HomeFragment. Show tabs delay task
 */
public final class HomeRevealTimerTask implements Runnable {

    public final HomeFragment fragment;
    public final Timer timer;

    public HomeRevealTimerTask(final HomeFragment fragment, final Timer timer) {
        super();
        this.fragment = fragment;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // A missing adapter counts as zero tabs, leaving the strip hidden.
        int currentTabs = this.fragment.tabsAdapter == null ?
                0 : this.fragment.tabsAdapter.getItemCount();

        if (currentTabs >= 1) {
            ConstraintLayout root = this.fragment.homeRoot;
            if (root == null) {
                Intrinsics.throwUninitializedPropertyAccessException("homeRoot");
                throw null;
            } else {
                Transition transition = new Slide();
                transition.setDuration(500L);
                // Begun before the visibility change so the reveal is animated.
                TransitionManager.beginDelayedTransition(root, transition);

                HorizontalScrollView tabLayout = this.fragment.tabLayout;
                if (tabLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                    throw null;
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Cancelled even when no tab was found, so an empty adapter ends the timer without showing
        // the strip.
        this.timer.cancel();
    }
}
