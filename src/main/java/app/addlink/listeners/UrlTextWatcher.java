/*
 * Checks the link field after every edit and shows the result through the add button and the
 * step-1 info banner. Only afterTextChanged does work. It picks one of three states: empty (button
 * off, info style), parsable by java.net.URL (button on, success style), or not parsable (button
 * off, warning style). The other two TextWatcher methods are left empty.
 */
package app.addlink.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.views.fragments.addlink.AddLinkFragment;

import java.net.URL;

public final class UrlTextWatcher implements TextWatcher {

  public final AddLinkFragment fragment;

  public UrlTextWatcher(AddLinkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(final Editable s) {
    // Null and zero-length text are treated alike, so an empty field shows the neutral info state,
    // not a warning.
    boolean isEmpty =
        s == null || s.length() == 0;
    if (isEmpty) {
      this.fragment.addButton.setEnabled(false);
      this.fragment.step1Info.setBackground(fragment.getResources().getDrawable(R.drawable.background_gradient_info, fragment.requireContext().getTheme()));
      this.fragment.step1Info.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_glyph_solid_info_circle, 0, 0, 0);
      this.fragment.step1Info.setText(fragment.requireActivity().getResources().getString(R.string.add_link_info1_info));
    } else {
      try {
        new URL(s.toString());
        this.fragment.addButton.setEnabled(true);
        this.fragment.step1Info.setBackground(fragment.getResources().getDrawable(R.drawable.background_gradient_success, fragment.requireContext().getTheme()));
        this.fragment.step1Info.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_glyph_solid_check_circle, 0, 0, 0);
        this.fragment.step1Info.setText(fragment.requireActivity().getResources().getString(R.string.add_link_info1_success));
      } catch (Exception exception) {
        this.fragment.addButton.setEnabled(false);
        this.fragment.step1Info.setBackground(fragment.getResources().getDrawable(R.drawable.background_gradient_warning, fragment.requireContext().getTheme()));
        this.fragment.step1Info.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_glyph_solid_exclamation_triangle, 0, 0, 0);
        this.fragment.step1Info.setText(fragment.requireActivity().getResources().getString(R.string.add_link_info1_warn));
      }
    }
  }

  /**
   * Left empty because only the finished text is checked.
   */
  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count,
      final int after) {
  }

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before,
      final int count) {
  }
}
