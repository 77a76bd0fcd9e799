package app.addlink.listeners;

import android.content.DialogInterface;

/**
 * Empty handler for the success dialog's OK button, shared through its single INSTANCE.
 */
public final class SuccessOkListener implements DialogInterface.OnClickListener {
  public static final SuccessOkListener INSTANCE = new SuccessOkListener();

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int which) {
  }
}
