/*
 * Copies each non-null String it observes into the title of the fragment's infoItem menu item. A
 * null value, or a menu item not yet created, leaves the title as it is.
 */
package app.home;

import android.view.MenuItem;

import androidx.lifecycle.Observer;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

public final class HomeMenuTitleObserver implements Observer {

    public final HomeFragment fragment;

    public HomeMenuTitleObserver(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // A value that is not a String throws ClassCastException.
        String title = (String) o;
        if (title != null) {
            MenuItem infoItem = this.fragment.infoItem;
            if (infoItem != null) {
                infoItem.setTitle(title);
            }
        }
    }
}
