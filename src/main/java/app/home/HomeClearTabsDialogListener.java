package app.home;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import e.i.b.c_2;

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
        // Removes all tabs, hides the tab strip and hides the menu items.
        ConstraintLayout root = this.fragment.rootLayout;
        if (root == null) {
            c_2.k("homeRoot");
            throw null;
        } else {
            c.x.l transition = new c.x.d_2();
            // A 4000 ms transition with an anticipate-overshoot interpolator.
            transition.j = 4000L;
            transition.k = new AnticipateOvershootInterpolator();
            c.x.p.a(root, transition);

            HorizontalScrollView tabLayout = this.fragment.tabLayout;
            if (tabLayout == null) {
                c_2.k("tabLayout");
                throw null;
            } else {
                tabLayout.setVisibility(View.GONE);

                // With no adapter nothing is deleted, but the menu items below are still hidden.
                if (this.fragment.tabsAdapter != null) {
                    this.fragment.tabsAdapter.deleteAll();
                }
                // No reveal timer is scheduled here, so the strip stays hidden after clearing.
                this.fragment.hideMenuItems();
            }
        }
    }
}
