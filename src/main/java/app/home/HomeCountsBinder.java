package app.home;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import e.i.b.f_2;

/**
 * HomeFragment tabs configuration callback holding the fragment and a captured reference.
 */
public final class HomeCountsBinder implements d.b.a.a.b0.e_2.b_2 {

    public final HomeFragment fragment;
    public final f_2 holder;

    /**
     * Only stores the fragment and holder; this class adds no behaviour of its own.
     */
    public HomeCountsBinder(final HomeFragment fragment, final f_2 holder) {
        super();
        this.fragment = fragment;
        this.holder = holder;
    }
}
