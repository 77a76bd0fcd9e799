/*
 * Turns each status code posted to the add view model's progress into a dialog and a return to
 * step 1. Codes 1, -1, 0 and -200 each show a DrabeVanDialog with its own kind, title, message and
 * icon. Each then sets stateView to 1, refreshes step visibility and clears the URL field. Any
 * other value, null or -100 included, changes nothing.
 */
package app.addlink.listeners;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.library.view.dialogs.DrabeVanDialog;
import com.drabevan.mysharedlinks.views.fragments.addlink.AddLinkFragment;

public final class AddLinkStatusObserver implements Observer {

  public final AddLinkFragment fragment;

  public AddLinkStatusObserver(AddLinkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object progress) {
    // A null status fails every branch below, because each branch checks for null before unboxing.
    Integer status = (Integer) progress;
    // Code 1 is the success result from the add, shown with a check icon.
    if (status != null && status == 1) {
      FragmentActivity activity = fragment.requireActivity();
      DrabeVanDialog dialog = new DrabeVanDialog(activity, "SUCCESS");
      dialog.setTitleText(fragment.requireContext().getResources().getString(R.string.gen_success));
      dialog.setMessageText(
          fragment.requireContext().getResources().getString(R.string.home_link_success_added));
      dialog.setIconResId(R.drawable.ic_glyph_solid_check_circle);
      String okText = fragment.requireContext().getResources().getString(R.string.gen_ok);
      dialog.setPositiveButton(okText, SuccessOkListener.INSTANCE);
      dialog.create().show();
      // The reset comes after show(), so the dialog opens over the step-1 view; leaving step 2
      // lets back navigate again.
      fragment.stateView = 1;
      fragment.updateStepVisibility();
      fragment.linkEditText.getText().clear();
    } else if (status != null && status == -1) {
      FragmentActivity activity = fragment.requireActivity();
      DrabeVanDialog dialog = new DrabeVanDialog(activity, "DANGER");
      dialog.setTitleText(fragment.requireContext().getResources().getString(R.string.gen_error));
      dialog.setMessageText(
          fragment.requireContext().getResources().getString(R.string.home_link_error_added));
      dialog.setIconResId(R.drawable.ic_glyph_solid_window_close);
      String okText = fragment.requireContext().getResources().getString(R.string.gen_ok);
      dialog.setPositiveButton(okText, ErrorOkListener.INSTANCE);
      dialog.create().show();
      fragment.stateView = 1;
      fragment.updateStepVisibility();
      fragment.linkEditText.getText().clear();
    } else if (status != null && status == 0) {
      FragmentActivity activity = fragment.requireActivity();
      DrabeVanDialog dialog = new DrabeVanDialog(activity, "WARNING");
      dialog.setTitleText(fragment.requireContext().getResources()
          .getString(R.string.gen_warning));
      dialog.setMessageText(fragment.requireContext().getResources().getString(R.string.home_link_warning_added));
      dialog.setIconResId(R.drawable.ic_glyph_solid_exclamation_triangle);
      String okText = fragment.requireContext().getResources().getString(R.string.gen_ok);
      dialog.setPositiveButton(okText, WarningOkListener.INSTANCE);
      dialog.create().show();
      fragment.stateView = 1;
      fragment.updateStepVisibility();
      fragment.linkEditText.getText().clear();
    } else if (status != null && status == -200) {
      FragmentActivity activity = fragment.requireActivity();
      final DrabeVanDialog dialog = new DrabeVanDialog(activity, "WARNING");
      dialog.setTitleText(fragment.requireContext().getResources()
          .getString(R.string.gen_cancel));
      dialog.setMessageText(fragment.requireContext()
          .getResources().getString(R.string.gen_canceled_by_user));
      dialog.setIconResId(R.drawable.ic_glyph_solid_info_circle);
      String okText = fragment.requireContext().getResources().getString(R.string.gen_ok);
      // DialogDismissListener's onClick body is empty.
      dialog.setPositiveButton(okText, DialogDismissListener.INSTANCE);
      dialog.create().show();
      fragment.stateView = 1;
      fragment.updateStepVisibility();
      fragment.linkEditText.getText().clear();
    }
  }
}
