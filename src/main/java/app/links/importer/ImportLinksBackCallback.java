package app.links.importer;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;
import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

/**
 * Back is refused with a long snackbar only in import state 3. In every other state the
 * NavHostFragment.findNavController(fragment).navigateUp() call runs instead.
 */
public final class ImportLinksBackCallback extends OnBackPressedCallback {
        public final ImportLinksFragment fragment;

        public ImportLinksBackCallback(ImportLinksFragment fragment) {
            super(true);
            this.fragment = fragment;
        }

        @Override
        public void handleOnBackPressed() {
            // while an import is running (state 3) going back is refused
            if (fragment.stateView == 3)
                 Snackbar.make(fragment.requireView(),
                    fragment.requireActivity().getResources().getString(R.string.import_links_no_cancel), Snackbar.LENGTH_LONG)
                    .show();
            else NavHostFragment.findNavController(fragment).navigateUp();
        }
    }
