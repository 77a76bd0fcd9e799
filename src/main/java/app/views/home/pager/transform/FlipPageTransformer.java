/*
 * Flips ViewPager2 pages about their inner edges by up to 90 degrees and squeezes them vertically
 * during a swipe. Pages more than one position away are hidden.
 */
package app.views.home.pager.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class FlipPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1);
            page.setPivotX(page.getWidth());
            page.setRotationY(-90 * Math.abs(position));
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1);
            page.setPivotX(0);
            page.setRotationY(90 * Math.abs(position));
        } else { // (1,+Infinity]
            page.setAlpha(0);
        }
        // Vertical scale falls to 0.5 at mid-swipe and returns to 1: |position| 0.25 gives 0.75
        // and 0.75 gives 0.75. Neither range reaches the 0.4 floor, and beyond one position the
        // scale is left as it was last set.
        if (Math.abs(position) <= 0.5) {
            page.setScaleY(Math.max(0.4f, 1 - Math.abs(position)));
        } else if (Math.abs(position) <= 1) {
            page.setScaleY(Math.max(0.4f, Math.abs(position)));
        }
    }
}
