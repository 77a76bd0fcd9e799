package app.links.importer;

import android.content.DialogInterface;
import android.widget.TextView;

import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import app.home.HomeViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Positive button of the no-connection warning dialog. It starts the import the same way as the
 * connected dialog. Nothing happens until a file URI has been picked.
 */
public final class ConfirmImportDialogListener implements DialogInterface.OnClickListener {

    public final ImportLinksFragment fragment;

    public ConfirmImportDialogListener(ImportLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ImportLinksFragment importLinksFragment = this.fragment;
        int stateError = ImportLinksFragment.STATE_ERROR;
        Intrinsics.checkNotNullParameter(importLinksFragment, "this$0");
        if (importLinksFragment.uriOpenFile != null) {
            TextView textView = importLinksFragment.importLinksStep3Info;
            if (textView != null) {
                textView.setText(importLinksFragment.requireActivity().getResources().getString(R.string.import_links_starting));
                ImportLinksViewModel importLinksViewModel = importLinksFragment.viewModel;
                if (importLinksViewModel != null) {
                    HomeViewModel homeSharedState = importLinksFragment.appViewModel;
                    // homeSharedState must be set by now. A null value fails this check before the
                    // import starts.
                    Intrinsics.checkNotNull(homeSharedState);
                    importLinksViewModel.startImport(homeSharedState);
                }
                // Step 3 is set even when there is no view model, so the progress views appear
                // with no import running.
                importLinksFragment.stateView = 3;
                importLinksFragment.updateStepViews();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("importLinksStep3Info");
                throw null;
            }
        }
    }
}
