package app.dialog.aesthetic;

import com.thecode.aestheticdialogs.AestheticDialog;

/**
 * Called with the AestheticDialog.Builder value of the dialog.
 */
public interface DialogActionListener {
    void onDialogAction(AestheticDialog.Builder dialog);
}
