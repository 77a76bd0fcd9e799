package com.drabevan.mysharedlinks;

import com.thecode.aestheticdialogs.AestheticDialog;

import app.dialog.aesthetic.c_2;

/**
 * Attached to the warning shown when neither store app nor web opens.
 */
public final class PlayStoreErrorListener implements c_2 {
    public PlayStoreErrorListener() {
    }

    @Override
    public void a(AestheticDialog.a dialog) {
        dialog.b();
    }
}
