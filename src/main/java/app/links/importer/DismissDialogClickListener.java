/*
 * Shared click handler that does nothing, used as the cancel button of the import warning shown
 * when no network is active.
 */
package app.links.importer;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
