package app.home;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterScrollListener implements View.OnScrollChangeListener {
    public final HomeTabFragment fragment;

    public AdapterScrollListener(final HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(final View view, final int n, final int n2, final int n3, final int n4) {
        final HomeTabFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.adapter == null) {
            // This call throws, so refresh is never reached while the adapter is unset.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        // Runs on every scroll change and passes false, whereas link removal passes true.
        this$0.adapter.updateInfo(false);
    }
}
