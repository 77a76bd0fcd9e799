/*
 * Observes the import's error count and writes it into the fragment's error counter text.
 */
package app.links.importer;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorCountObserver implements Observer {

    public final ImportLinksFragment fragment;

    public ErrorCountObserver(ImportLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer count = (Integer) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        TextView textView = fragment.infoErrorText;
        if (textView != null) {
            // String.valueOf on a null Integer gives the text "null". An unbound infoErrorText
            // throws instead of being updated.
            textView.setText(String.valueOf(count));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("infoErrorText");
            throw null;
        }
    }
}
