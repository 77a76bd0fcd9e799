package app.ui.dialog.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.drabevan.mysharedlinks.library.view.dialogs.DrabeVanDialog;

/**
 * Passes -2 (DialogInterface.BUTTON_NEGATIVE) to the owner's negative listener, then dismisses the
 * dialog whether or not a listener is set.
 */
public final class NegativeButtonListener implements View.OnClickListener {

    public final DrabeVanDialog owner;

    public NegativeButtonListener(DrabeVanDialog drabeVanDialog) {
        this.owner = drabeVanDialog;
    }

    @Override
    public final void onClick(View view) {
        DrabeVanDialog drabeVanDialog = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drabeVanDialog, "this$0");
        DialogInterface.OnClickListener onClickListener = drabeVanDialog.negativeListener;
        if (onClickListener != null) {
            // The listener runs before dismissal, so it still sees the dialog open.
            onClickListener.onClick(drabeVanDialog.dialog, -2);
        }
        AppCompatDialog dialog = drabeVanDialog.dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
    }
}
