package app.addlink.listeners;

import android.content.DialogInterface;

/**
 * Empty handler for the error dialog's OK button, shared through its single INSTANCE.
 */
public final class ErrorOkListener implements DialogInterface.OnClickListener {
  public static final ErrorOkListener INSTANCE = new ErrorOkListener();

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int which) {
  }
}
