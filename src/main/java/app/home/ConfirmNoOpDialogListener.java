/*
 * Dialog click listener that deliberately does nothing when pressed; INSTANCE offers one reusable
 * object, and the public constructor still allows new ones.
 */
package app.home;

import android.content.DialogInterface;

/**
 * Dialog onClick no op
 */
public final class ConfirmNoOpDialogListener implements DialogInterface.OnClickListener {

    public static final ConfirmNoOpDialogListener INSTANCE = new ConfirmNoOpDialogListener();

    public ConfirmNoOpDialogListener() {
        super();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

    }
}
