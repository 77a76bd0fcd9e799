/*
 * Animates ViewPager2 pages as a cube-like turn. Each page is held in place and rotated about its
 * left edge, up to 120 degrees at one position away, so position -0.5 gives rotationY -60 and 0.5
 * gives 60.
 */
package app.views.home.pager.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        // Offsetting by -position times the width cancels the pager's own scroll, so every page
        // stays over the same spot; position 0.5 on a 1000 px page gives -500 px.
        page.setTranslationX(-position * page.getWidth());

        page.setPivotX(0);
        page.setPivotY(page.getHeight() / 2);
        page.setCameraDistance(2 * 10000);
        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1);
            page.setRotationY(-120 * Math.abs(position));
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1);
            page.setRotationY(120 * Math.abs(position));
        } else { // (1,+Infinity]
            page.setAlpha(0);
        }
    }
}
