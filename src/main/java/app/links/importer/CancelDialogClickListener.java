/*
 * Shared click handler that does nothing, used as the cancel button of the import question shown
 * when a network is active.
 */
package app.links.importer;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
