/*
 * No-op handler for a dialog button: its onClick is empty; INSTANCE lets callers share one object
 * rather than creating fresh listeners each time.
 */
package app.home;

import android.content.DialogInterface;

/**
 * Dialog onClick no op
 */
public final class DismissNoOpDialogListener implements DialogInterface.OnClickListener {

    public static final DismissNoOpDialogListener INSTANCE = new DismissNoOpDialogListener();

    public DismissNoOpDialogListener() {
        super();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

    }
}
