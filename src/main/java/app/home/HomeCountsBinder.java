package app.home;

import app.ui.tabs.TabLayoutMediator;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import kotlin.jvm.internal.Ref;

/**
 * HomeFragment tabs configuration callback holding the fragment and a captured reference.
 */
public final class HomeCountsBinder implements TabLayoutMediator.TabConfigurationStrategy {

    public final HomeFragment fragment;
    public final Ref.ObjectRef<String> holder;

    /**
     * Only stores the fragment and holder; this class adds no behaviour of its own.
     */
    public HomeCountsBinder(final HomeFragment fragment, final Ref.ObjectRef<String> holder) {
        super();
        this.fragment = fragment;
        this.holder = holder;
    }
}
