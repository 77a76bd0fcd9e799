/*
 * Refreshes the home tab fragment's adapter info on every scroll of the observed view and ignores
 * the scroll offsets, so the fragment's adapter must be set before the first scroll event.
 */
package app.home;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterScrollListener implements View.OnScrollChangeListener {
    public final HomeTabFragment fragment;

    public AdapterScrollListener(final HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(final View view, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        if (this.fragment.adapter == null) {
            // An unset adapter ends the callback with an exception instead of reaching updateInfo.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        this.fragment.adapter.updateInfo(false);
    }
}
