/*
 * Clears the title of the fragment's info menu item each time a page is selected in the fragment's
 * ViewPager2.
 */
package app.home;

import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class HomePageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final HomeFragment fragment;

    public HomePageChangeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        ViewPager2 viewPager = this.fragment.viewPager;
        // viewPager is a late-set field, so a page selection before it is assigned throws
        // UninitializedPropertyAccessException.
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("HomeFragment.registerOnPageChangeCallback() current page ", viewPager.getCurrentItem()), "message");
        MenuItem infoItem = this.fragment.infoItem;
        // infoItem may be null, and then a page selection changes nothing.
        if (infoItem != null) {
            infoItem.setTitle("");
        }
    }
}
