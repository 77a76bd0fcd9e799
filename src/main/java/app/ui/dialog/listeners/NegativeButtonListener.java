/*
 * Click listener for the negative button: it first calls the owner's negative callback, if one is
 * set, with the dialog and BUTTON_NEGATIVE, then dismisses the dialog either way.
 */
package app.ui.dialog.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

import com.drabevan.mysharedlinks.library.view.dialogs.DrabeVanDialog;

public final class NegativeButtonListener implements View.OnClickListener {

    public final DrabeVanDialog owner;

    public NegativeButtonListener(DrabeVanDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        DialogInterface.OnClickListener onClickListener = owner.negativeListener;
        if (onClickListener != null) {
            // The callback runs before dismissal, so it still sees the dialog open.
            onClickListener.onClick(owner.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        AppCompatDialog dialog = owner.dialog;
        Intrinsics.checkNotNull(dialog);
        // Dismissal happens even when no callback is registered.
        dialog.dismiss();
    }
}
