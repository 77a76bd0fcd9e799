/*
 * Navigates from home to the help screen through the fragment's NavController. Any exception is
 * caught and the click does nothing. This covers a fragment with no NavController, or an action
 * that is not valid from the current destination, e.g. a second tap after navigation already left
 * home.
 */
package app.home;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class HomeHelpClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeHelpClickListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            // findNavController(NavHostFragment)
           Intrinsics.checkParameterIsNotNull(this.fragment, "$this$findNavController");
           NavController controller = NavHostFragment.findNavController(this.fragment);
           Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
           controller.navigate(R.id.action_nav_home_to_nav_help, null, null);

        } catch (Exception ex) {
            // navigation failures are ignored
        }
    }
}
