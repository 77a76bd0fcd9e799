package app.dialog.aesthetic;

import com.thecode.aestheticdialogs.AestheticDialog;

/**
 * Called with the AestheticDialog.a value of the dialog.
 */
public interface DialogActionListener {
    void onDialogAction(AestheticDialog.a action);
}
