package app.home;

import app.ui.tabs.TabLayoutMediator;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import kotlin.jvm.internal.Ref;

/**
 * HomeFragment tabs configuration callback holding the fragment and its search query.
 */
public final class HomeCountsBinder implements TabLayoutMediator.TabConfigurationStrategy {

    public final HomeFragment fragment;
    public final Ref.ObjectRef<String> searchQuery;

    /**
     * Only stores the fragment and search query; this class adds no behaviour of its own.
     */
    public HomeCountsBinder(final HomeFragment fragment, final Ref.ObjectRef<String> searchQuery) {
        super();
        this.fragment = fragment;
        this.searchQuery = searchQuery;
    }
}
