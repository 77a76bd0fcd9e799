package app.addlink.listeners;

import android.content.DialogInterface;

import com.drabevan.mysharedlinks.views.fragments.addlink.AddLinkFragment;

/**
 * Stateless, so one shared instance serves every user-cancel dialog the observer shows.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
  public static final DialogDismissListener INSTANCE = new DialogDismissListener();

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int n) {
    final int DEFAULT_VALUE1 = AddLinkFragment.DEFAULT_VALUE;
  }
}
