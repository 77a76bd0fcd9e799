/*
 * Empty handler for the cancel dialog's OK button, shared through its single INSTANCE.
 */
package app.addlink.listeners;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
  public static final DialogDismissListener INSTANCE = new DialogDismissListener();

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int which) {
  }
}
