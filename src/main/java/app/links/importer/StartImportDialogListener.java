package app.links.importer;

import android.content.DialogInterface;
import android.widget.TextView;

import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import app.home.HomeViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Positive button of the connected import dialog. Nothing happens until a file URI has been
 * picked.
 */
public final class StartImportDialogListener implements DialogInterface.OnClickListener {

    public final ImportLinksFragment fragment;

    public StartImportDialogListener(ImportLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (fragment.uriOpenFile != null) {
            TextView textView = fragment.importLinksStep3Info;
            if (textView != null) {
                textView.setText(fragment.requireActivity().getResources().getString(R.string.import_links_starting));
                ImportLinksViewModel importLinksViewModel = fragment.viewModel;
                if (importLinksViewModel != null) {
                    HomeViewModel homeSharedState = fragment.appViewModel;
                    // homeSharedState must be set by now. A null value fails this check before the
                    // import starts.
                    Intrinsics.checkNotNull(homeSharedState);
                    importLinksViewModel.startImport(homeSharedState);
                }
                // Step 3 is set even when there is no view model, so the progress views appear
                // with no import running.
                fragment.stateView = 3;
                fragment.updateStepViews();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("importLinksStep3Info");
                throw null;
            }
        }
    }
}
