/*
 * Stops a running import when the cancel button is tapped. It disables the button and shows the
 * stopping text, then clears the view model's running flag. When a worker thread exists, it quits
 * that thread and starts an ImportCancelTask on a new thread.
 */
package app.links.importer;

import android.os.HandlerThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import kotlin.jvm.internal.Intrinsics;

public final class StopImportClickListener implements View.OnClickListener {

    public final ImportLinksFragment fragment;

    public StopImportClickListener(ImportLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Button button = fragment.cancelImportButton;
        ImportLinksViewModel importLinksViewModel;
        if (button != null) {
            // Disabled first, so further taps cannot start a second stop.
            button.setEnabled(false);
            TextView textView = fragment.importLinksStep3Info;
            if (textView != null) {
                textView.setText(fragment.requireActivity().getResources().getString(R.string.import_links_stopping));
                importLinksViewModel = fragment.viewModel;
                if (importLinksViewModel != null) {
                    // running is cleared even when no worker thread exists, so the flag is false
                    // whenever viewModel is present.
                    importLinksViewModel.running = false;
                    HandlerThread handlerThread = importLinksViewModel.workerThread;
                    if (handlerThread != null) {
                        Intrinsics.checkNotNull(handlerThread);
                        // quitSafely lets messages already due on the thread's queue finish, drops
                        // later ones, and returns without waiting for the thread to end.
                        handlerThread.quitSafely();
                        new Thread(new ImportCancelTask(importLinksViewModel)).start();
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("importLinksStep3Info");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cancelImportButton");
            throw null;
        }
    }
}
