/*
 * Stateless dialog click listener that does nothing; the single shared INSTANCE serves as the
 * link-removal cancel action.
 */
package app.home;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE;

    static {
        INSTANCE = new NoOpDialogListener();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
