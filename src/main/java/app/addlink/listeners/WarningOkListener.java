package app.addlink.listeners;

import android.content.DialogInterface;

/**
 * Empty handler for the warning dialog's OK button, shared through its single INSTANCE.
 */
public final class WarningOkListener implements DialogInterface.OnClickListener {
  public static final WarningOkListener INSTANCE = new WarningOkListener();

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int which) {
  }
}
