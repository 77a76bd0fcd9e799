/*
 * Shows the unvisited-link count on the badge of whichever tab is selected when a value arrives.
 * The badge container and its text view are found by id inside that tab's view. A count of zero or
 * below hides the container; a positive count writes the number and shows it. After applying a
 * count it sets HomeViewModel's mutable badge count back to null; if this observer listens to that
 * same LiveData, the null comes back and is ignored. As a result, each count is applied once.
 * tabLayout must be initialised before the first non-null value, or an uninitialized-property
 * exception is thrown.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class HomeBadgeObserver implements Observer {

    public final HomeFragment fragment;

    /**
     * Shows the unvisited-links count on the selected tab's badge.
     */
    public HomeBadgeObserver(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // A value that is not an Integer throws ClassCastException.
        Integer unvisitedCount = (Integer) o;
        // A null count changes nothing, and the count is then not reset either; any other count
        // is reset afterwards.
        if (unvisitedCount != null) {
            TabLayout tabLayout = this.fragment.tabLayout;
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            } else {
                // With no selected tab the position is -1, getTabAt returns null, both views end
                // up null, and no badge changes, though the reset still happens.
                TabLayout.Tab currentTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                View customViewHeader = currentTab == null ? null : currentTab.view;
                // If the view with this id is not a LinearLayout, the cast throws.
                LinearLayout tabHeaderBadgeContainer =
                        customViewHeader == null ?
                                null : (LinearLayout) customViewHeader.findViewById(
                                R.id.tabHeaderBadgeCotainer
                        );

                // Reads the same selected tab again; nothing changes the selection in between, so
                // both lookups hit the same tab view.
                TabLayout tabLayout1 = this.fragment.tabLayout;
                if (tabLayout1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                    throw null;
                } else {
                    TabLayout.Tab currentTab1 = tabLayout1.getTabAt(tabLayout1.getSelectedTabPosition());
                    View customViewHeader1 = currentTab1 == null ? null : currentTab1.view;
                    TextView tabHeaderBadge =
                            customViewHeader1 == null ?
                                    null : (TextView) customViewHeader1.findViewById(
                                    R.id.tabHeaderBadge
                            );

                    // hide links visited zero
                    if (unvisitedCount <= 0) {
                        // A tab view without a badge container is left as it is.
                        if (tabHeaderBadgeContainer != null) {
                            tabHeaderBadgeContainer.setVisibility(View.GONE);
                        }
                    } else {
                        // A positive count sets the text, e.g. 7 shows "7", and shows a container
                        // hidden earlier.
                        if (tabHeaderBadge != null) {
                            tabHeaderBadge.setText(String.valueOf(unvisitedCount));
                        }
                        if (tabHeaderBadgeContainer != null) {
                            tabHeaderBadgeContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    // Reset
                    HomeViewModel.getMutableBadgeCount().setValue(null);
                }
            }
        }
    }
}
