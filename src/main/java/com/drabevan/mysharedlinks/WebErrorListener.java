package com.drabevan.mysharedlinks;

import com.thecode.aestheticdialogs.AestheticDialog;

import app.dialog.aesthetic.c_2;

/**
 * Attached to the warning shown when the developer web page cannot open.
 */
public final class WebErrorListener implements c_2 {
    public WebErrorListener() {
    }

    @Override
    public void a(AestheticDialog.a dialog) {
        dialog.b();
    }
}
