package app.ui.about.model;

import android.text.Spanned;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.drabevan.mysharedlinks.views.fragments.about.AboutFragment;

/**
 * Shows each received value in the TextView; a value that is not Spanned throws
 * ClassCastException.
 */
public final class SpannedTextObserver implements Observer<Object> {

    public final TextView textView;

    public SpannedTextObserver(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onChanged(Object obj) {
        TextView textView = this.textView;
        Spanned spanned = (Spanned) obj;
        int i = AboutFragment.DEFAULT_VALUE;
        textView.setText(spanned);
    }
}
