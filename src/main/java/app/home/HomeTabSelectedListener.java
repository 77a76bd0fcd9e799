package app.home;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import e.i.b.c_2;

/**
 * ANIMATE SELECTED TAB
 */
public final class HomeTabSelectedListener implements TabLayout.d_2 {

    public final HomeFragment fragment;

    /**
     * HomeFragment tabLayout selected listener
     */
    public HomeTabSelectedListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void b(final TabLayout.g tab) {
        // A null tab is ignored in all three methods.
        if (tab != null) {
            ViewPager2 viewPager = this.fragment.viewPager;
            if (viewPager == null) {
                c_2.k("viewPager");
                throw null;
            } else {
                viewPager.setCurrentItem(tab.d);
            }
            TabLayout tabLayout = this.fragment.tabLayout;
            if (tabLayout == null) {
                c_2.k("tabLayout");
                throw null;
            } else {
                tabLayout.l(tab.d, 0.0f, true, true);
                // animate() starts on its own; no start() call is needed.
                tab.g.animate()
                        .scaleX(1.05f)
                        .scaleY(1.05f)
                        .setDuration(1000L);
            }
        }
    }

    @Override
    public void a(final TabLayout.g tab) {
        if (tab != null) {
            tab.g.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(1000L);
        }
    }

    @Override
    public void c(final TabLayout.g tab) {
        if (tab != null) {
            tab.g.animate()
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .setDuration(1000L);
        }
    }
}
