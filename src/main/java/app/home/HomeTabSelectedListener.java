/*
 * Keeps the view pager in step with the tab strip and scales tab views to mark the selection.
 * Selecting a tab moves the pager to its position, scrolls the strip to it and grows the tab to
 * 105% over one second. Unselecting returns the tab to 100%, so only the selected tab stays
 * enlarged. Reselecting grows it further to 110%. viewPager and tabLayout must be initialised
 * before a tab is selected.
 */
package app.home;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * ANIMATE SELECTED TAB
 */
public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final HomeFragment fragment;

    /**
     * HomeFragment tabLayout selected listener
     */
    public HomeTabSelectedListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        if (tab != null) {
            ViewPager2 viewPager = this.fragment.viewPager;
            if (viewPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            } else {
                // Tab and page indexes must match one to one, e.g. tab 2 shows page 2.
                viewPager.setCurrentItem(tab.getPosition());
            }
            TabLayout tabLayout = this.fragment.tabLayout;
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            } else {
                // An offset of 0.0 places the strip and indicator exactly on the tab rather than
                // between two tabs.
                tabLayout.setScrollPosition(tab.getPosition(), 0.0f, true, true);
                // animate() starts on its own on the next frame, so no start() call is needed.
                tab.view.animate()
                        .scaleX(1.05f)
                        .scaleY(1.05f)
                        .setDuration(1000L);
            }
        }
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
        if (tab != null) {
            // Restores normal size, undoing either the 105% or the 110% scale.
            tab.view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(1000L);
        }
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
        if (tab != null) {
            tab.view.animate()
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .setDuration(1000L);
        }
    }
}
