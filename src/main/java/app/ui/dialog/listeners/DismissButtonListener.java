package app.ui.dialog.listeners;

import android.view.View;

import c.b.c.r;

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
        e.i.b.c_2.e(drabeVanDialog, "this$0");
        r dialog = drabeVanDialog.dialog;
        e.i.b.c_2.c(dialog);
        dialog.dismiss();
    }
}
