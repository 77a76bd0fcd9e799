/*
 * Click listener for a dialog's dismiss button: it closes the owner's dialog and calls no
 * callback.
 */
package app.ui.dialog.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

import com.drabevan.mysharedlinks.library.view.dialogs.DrabeVanDialog;

public final class DismissButtonListener implements View.OnClickListener {

    public final DrabeVanDialog owner;

    public DismissButtonListener(DrabeVanDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        AppCompatDialog dialog = owner.dialog;
        // Throws NullPointerException when the owner has no dialog yet, so the listener only works
        // once the dialog exists.
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
    }
}
