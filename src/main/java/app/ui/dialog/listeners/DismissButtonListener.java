package app.ui.dialog.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.drabevan.mysharedlinks.library.view.dialogs.DrabeVanDialog;

/**
 * Closes the owner's dialog without calling either the positive or the negative listener.
 */
public final class DismissButtonListener implements View.OnClickListener {

    public final DrabeVanDialog owner;

    public DismissButtonListener(DrabeVanDialog drabeVanDialog) {
        this.owner = drabeVanDialog;
    }

    @Override
    public final void onClick(View view) {
        DrabeVanDialog drabeVanDialog = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drabeVanDialog, "this$0");
        AppCompatDialog dialog = drabeVanDialog.dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
    }
}
