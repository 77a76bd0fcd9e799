/*
 * Dialog button listener that navigates to the home destination. It uses the NavController found
 * from the fragment's root view. requireView throws IllegalStateException if the fragment has no
 * view when the button is pressed.
 */
package app.home;

import android.content.DialogInterface;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

public final class HomeNavigateHomeListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public HomeNavigateHomeListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        NavController navController = Navigation.findNavController(this.fragment.requireView());
        navController.navigate(R.id.nav_home, null, null);
    }
}
