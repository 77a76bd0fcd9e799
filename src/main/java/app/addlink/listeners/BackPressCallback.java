/*
 * Handles back presses on the add-link screen. While stateView is 2, the add is in progress, so it
 * shows a long snackbar instead of leaving. In any other state it navigates up.
 */
package app.addlink.listeners;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;
import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.views.fragments.addlink.AddLinkFragment;

public final class BackPressCallback extends OnBackPressedCallback {

  public final AddLinkFragment fragment;

  public BackPressCallback(AddLinkFragment fragment) {
    // Passing true enables the callback from the start, so every back press reaches it.
    super(true);
    this.fragment = fragment;
  }

  @Override
  public void handleOnBackPressed() {
    // Back is refused during the in-progress step.
    if (this.fragment.stateView == 2) {
      Snackbar.make(this.fragment.requireView(),
          this.fragment.requireActivity().getResources().getString(R.string.add_link_no_cancel), Snackbar.LENGTH_LONG
      ).show();
    } else {
      // Back is only honoured outside step 2.
      NavHostFragment.findNavController(this.fragment).navigateUp();
    }
  }
}
