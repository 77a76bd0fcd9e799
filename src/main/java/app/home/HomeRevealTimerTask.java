package app.home;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import e.i.b.c_2;

import java.util.Timer;

/**
 * HomeFragment. Show tabs delay task
 */
public final class HomeRevealTimerTask implements Runnable {

    public final HomeFragment fragment;
    public final Timer timer;

    /**
     * The timer passed in is cancelled at the end of every run.
     */
    public HomeRevealTimerTask(final HomeFragment fragment, final Timer timer) {
        super();
        this.fragment = fragment;
        this.timer = timer;
    }

    @Override
    public final void run() {
        Integer currentTabs = this.fragment.tabsAdapter == null ?
                null : this.fragment.tabsAdapter.getItemCount();

        // With no tabs left, the tab strip stays hidden.
        if (currentTabs >= 1) {
            ConstraintLayout root = this.fragment.rootLayout;
            if (root == null) {
                c_2.k("homeRoot");
                throw null;
            } else {
                c.x.l transition = new c.x.k();
                // Reveal transition lasts 500 ms.
                transition.j = 500L;
                c.x.p.a(root, transition);

                HorizontalScrollView tabLayout = this.fragment.tabLayout;
                if (tabLayout == null) {
                    c_2.k("tabLayout");
                    throw null;
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // The timer is cancelled whether or not the strip was shown, so the reveal is attempted
        // once.
        this.timer.cancel();
    }
}
