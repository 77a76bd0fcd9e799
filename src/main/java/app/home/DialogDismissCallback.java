package app.home;

import app.dialog.aesthetic.DialogActionListener;

import com.thecode.aestheticdialogs.AestheticDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state. It only calls dismiss() on the dialog it is given.
 */
public final class DialogDismissCallback implements DialogActionListener {
    @Override
    public void onDialogAction(AestheticDialog.Builder dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }
}
