/*
 * Dismisses the error dialog that openWeb shows when the developer web page cannot be opened.
 */
package com.drabevan.mysharedlinks;

import com.thecode.aestheticdialogs.AestheticDialog;

import app.dialog.aesthetic.DialogActionListener;

public final class WebErrorListener implements DialogActionListener {
    public WebErrorListener() {
    }

    @Override
    public void onDialogAction(AestheticDialog.Builder dialog) {
        dialog.dismiss();
    }
}
