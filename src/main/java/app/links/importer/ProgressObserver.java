package app.links.importer;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mirrors import progress into the bar, the "done / total" text and the info counter. For example,
 * progress 12 with linesOpenFile 40 shows "12 / 40".
 */
public final class ProgressObserver implements Observer {

    public final ImportLinksFragment fragment;

    public ProgressObserver(ImportLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ImportLinksFragment fragment = this.fragment;
        Integer progress = (Integer) obj;
        int stateError = ImportLinksFragment.STATE_ERROR;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ProgressBar progressBar = fragment.horizontalProgressBar;
        if (progressBar != null) {
            Intrinsics.checkNotNullExpressionValue(progress, "it");
            // A null progress value would throw here, so emitters must post non-null values.
            progressBar.setProgress(progress.intValue());
            TextView textView = fragment.importLinksStep3Info;
            if (textView != null) {
                // linesOpenFile is the URL count taken when the file was picked, not the number of
                // lines in the file.
                textView.setText(progress + " / " + fragment.linesOpenFile);
                TextView textView2 = fragment.infoInfoText;
                if (textView2 != null) {
                    textView2.setText(String.valueOf(progress));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("infoInfoText");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("importLinksStep3Info");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("horizontalProgressBar");
            throw null;
        }
    }
}
