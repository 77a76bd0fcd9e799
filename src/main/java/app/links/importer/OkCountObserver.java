/*
 * Observes the import's success count and writes it into the fragment's OK counter text.
 */
package app.links.importer;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import kotlin.jvm.internal.Intrinsics;

public final class OkCountObserver implements Observer {

    public final ImportLinksFragment fragment;

    public OkCountObserver(ImportLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer count = (Integer) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        TextView textView = fragment.infoOkText;
        if (textView != null) {
            // String.valueOf on a null Integer gives the text "null". An unbound infoOkText throws
            // instead of being updated.
            textView.setText(String.valueOf(count));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("infoOkText");
            throw null;
        }
    }
}
