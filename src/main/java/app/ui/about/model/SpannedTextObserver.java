/*
 * Observer that writes each emitted value into one TextView; values must be Spanned, like those
 * AboutViewModel.aboutText emits.
 */
package app.ui.about.model;

import android.text.Spanned;
import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class SpannedTextObserver implements Observer<Object> {

    public final TextView textView;

    public SpannedTextObserver(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value that is not Spanned fails this cast with ClassCastException.
        Spanned spanned = (Spanned) obj;
        this.textView.setText(spanned);
    }
}
