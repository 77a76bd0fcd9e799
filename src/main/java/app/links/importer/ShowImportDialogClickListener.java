/*
 * Handles the start-import button by asking for confirmation in a dialog. The dialog's kind,
 * message and listeners depend on whether the device has an active network. With a network it is
 * an INFO question wired to StartImportDialogListener and CancelDialogClickListener. Without one
 * it is a WARNING with a no-connection message, wired to ConfirmImportDialogListener and
 * DismissDialogClickListener. Both positive listeners start the import the same way, so the
 * network check changes only what the user is told, not whether the import can run.
 */
package app.links.importer;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.library.view.dialogs.DrabeVanDialog;
import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ShowImportDialogClickListener implements View.OnClickListener {

    public final ImportLinksFragment fragment;

    public ShowImportDialogClickListener(ImportLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String cancelText;
        DialogInterface.OnClickListener cancelListener;
        DrabeVanDialog dialog;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "this.requireContext()");
        Intrinsics.checkNotNullParameter(context, "context");
        // If getSystemService returns null, the Kotlin check throws before any dialog is built.
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        Intrinsics.checkNotNullExpressionValue(connectivityManager, "context.getSystemService(ConnectivityManager::class.java)");
        // Only the presence of an active network is tested, not whether that network can reach any
        // server.
        boolean connected = connectivityManager.getActiveNetwork() != null;
        if (connected) {
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "this.requireActivity()");
            // The string argument differs between the branches, INFO here and WARNING below. The
            // title, icon and button labels are the same in both.
            dialog = new DrabeVanDialog(activity, "INFO");
            dialog.setTitleText(fragment.requireContext().getResources().getString(R.string.gen_question));
            dialog.setMessageText(fragment.requireContext().getResources().getString(R.string.import_links_dialog_question));
            dialog.setIconResId(R.drawable.ic_glyph_solid_question_circle);
            dialog.setPositiveButton(fragment.requireContext().getResources().getString(R.string.gen_ok), new StartImportDialogListener(fragment));
            cancelText = fragment.requireContext().getResources().getString(R.string.gen_cancel);
            cancelListener = CancelDialogClickListener.INSTANCE;
        } else {
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "this.requireActivity()");
            dialog = new DrabeVanDialog(activity, "WARNING");
            dialog.setTitleText(fragment.requireContext().getResources().getString(R.string.gen_question));
            dialog.setMessageText(fragment.requireContext().getResources().getString(R.string.import_links_dialog_question_no_connection));
            dialog.setIconResId(R.drawable.ic_glyph_solid_question_circle);
            dialog.setPositiveButton(fragment.requireContext().getResources().getString(R.string.gen_ok), new ConfirmImportDialogListener(fragment));
            cancelText = fragment.requireContext().getResources().getString(R.string.gen_cancel);
            cancelListener = DismissDialogClickListener.INSTANCE;
        }
        // The cancel button is set once after the branch, in the negative slot, using the listener
        // chosen above.
        dialog.setNegativeButtonAction(cancelText, cancelListener);
        dialog.create().show();
    }
}
