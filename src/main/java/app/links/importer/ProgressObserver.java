package app.links.importer;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mirrors import progress into the bar, the "done / total" text and the info counter. For example,
 * progress 12 with linksCount 40 shows "12 / 40".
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
        Intrinsics.e(fragment, "this$0");
        ProgressBar progressBar = fragment.importLinksProgressBarHorizontal;
        if (progressBar != null) {
            Intrinsics.d(progress, "it");
            // A null progress value would throw here, so emitters must post non-null values.
            progressBar.setProgress(progress.intValue());
            TextView textView = fragment.importLinksStep3Info;
            if (textView != null) {
                // linksCount is the URL count taken when the file was picked, not the number of
                // lines in the file.
                textView.setText(progress + " / " + fragment.linksCount);
                TextView textView2 = fragment.importLinksInfoInfo;
                if (textView2 != null) {
                    textView2.setText(String.valueOf(progress));
                } else {
                    Intrinsics.k("importLinksInfoInfo");
                    throw null;
                }
            } else {
                Intrinsics.k("importLinksStep3Info");
                throw null;
            }
        } else {
            Intrinsics.k("importLinksProgressBarHorizontal");
            throw null;
        }
    }
}
