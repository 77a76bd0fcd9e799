/*
 * Spins ViewPager2 pages a full turn while shrinking them in place, and shows a page only within
 * half a position of the centre.
 */
package app.views.home.pager.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class RotatePageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        // This offset cancels the pager's scroll, so pages spin on the spot. At position 0.25 a
        // page is scaled to 0.75 and rotated -90 degrees, and past 0.5 it is GONE.
        page.setTranslationX(-position * page.getWidth());

        if (Math.abs(position) <= 0.5) {
            page.setVisibility(View.VISIBLE);
            page.setScaleX(1 - Math.abs(position));
            page.setScaleY(1 - Math.abs(position));
        } else if (Math.abs(position) > 0.5) {
            page.setVisibility(View.GONE);
        }

        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1);
            page.setRotation(360 * Math.abs(position));
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1);
            page.setRotation(-360 * Math.abs(position));
        } else { // (1,+Infinity]
            page.setAlpha(0);
        }
    }
}
