/*
 * Dialog button listener with an empty body, so clicking runs no app code; INSTANCE gives a shared
 * object, though the constructor stays public.
 */
package app.home;

import android.content.DialogInterface;

/**
 * Dialog onClick no op
 */
public final class CancelNoOpDialogListener implements DialogInterface.OnClickListener {

    public static final CancelNoOpDialogListener INSTANCE = new CancelNoOpDialogListener();

    public CancelNoOpDialogListener() {
        super();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

    }
}
