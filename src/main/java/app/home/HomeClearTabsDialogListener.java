/*
 * Removes every tab after the user confirms. It starts a 4-second auto transition with an
 * anticipate-overshoot curve on homeRoot and then hides the tab strip, so the hiding is animated.
 * It then asks the tabs adapter to delete all tabs and hides the menu items. homeRoot and
 * tabLayout must already be initialised; a null tabsAdapter only skips the deletion.
 */
package app.home;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * HomeFragment. Dialog onClick remove all TABs
 */
public final class HomeClearTabsDialogListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public HomeClearTabsDialogListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ConstraintLayout root = this.fragment.homeRoot;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeRoot");
            throw null;
        } else {
            Transition transition = new AutoTransition();
            transition.setDuration(4000L);
            transition.setInterpolator(new AnticipateOvershootInterpolator());
            // Must come before the visibility change below; a change made earlier would not be
            // captured and would happen without animation.
            TransitionManager.beginDelayedTransition(root, transition);

            // TabLayout extends HorizontalScrollView, so the fragment's tab strip can be held by
            // this wider type.
            HorizontalScrollView tabLayout = this.fragment.tabLayout;
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            } else {
                tabLayout.setVisibility(View.GONE);

                if (this.fragment.tabsAdapter != null) {
                    this.fragment.tabsAdapter.deleteAll();
                }
                // Runs even when tabsAdapter is null, so the menu is hidden whenever the dialog is
                // confirmed.
                this.fragment.hideMenuItems();
            }
        }
    }
}
