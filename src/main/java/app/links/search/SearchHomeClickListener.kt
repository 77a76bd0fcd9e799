/*
 * On a click, navigates to nav_home with the current search text passed as the "paramsQuery"
 * bundle string, then hides the soft keyboard.
 */
package app.links.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.drabevan.mysharedlinks.R
import com.drabevan.mysharedlinks.views.fragments.searchlinks.SearchLinksFragment

class SearchHomeClickListener(private val fragment:SearchLinksFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val navController: NavController = Navigation.findNavController(fragment.root);

        val bundle = Bundle();
        bundle.putString("paramsQuery", fragment.searchLinksAutoCompleteTextView.text.toString());
        navController.navigate(R.id.nav_home, bundle);

        // hide keyboard
        val imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden using the fragment view's window token after navigation was
        // requested; flag 0 sets no extra hide conditions.
        imm.hideSoftInputFromWindow(fragment.requireView().windowToken, 0)
    }
}
