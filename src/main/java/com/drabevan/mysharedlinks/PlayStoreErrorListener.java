/*
 * Dismisses the error dialog that openPlayStore shows when neither the store app nor the store web
 * page can be opened.
 */
package com.drabevan.mysharedlinks;

import com.thecode.aestheticdialogs.AestheticDialog;

import app.dialog.aesthetic.DialogActionListener;

public final class PlayStoreErrorListener implements DialogActionListener {
    public PlayStoreErrorListener() {
    }

    @Override
    public void onDialogAction(AestheticDialog.Builder dialog) {
        dialog.dismiss();
    }
}
