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
        Integer progress = (Integer) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ProgressBar progressBar = fragment.horizontalProgressBar;
        if (progressBar != null) {
            Intrinsics.checkNotNullExpressionValue(progress, "it");
            // A null progress value would throw here, so emitters must post non-null values.
            progressBar.setProgress(progress.intValue());
            TextView step3Info = fragment.importLinksStep3Info;
            if (step3Info != null) {
                // linesOpenFile is the URL count taken when the file was picked, not the number of
                // lines in the file.
                step3Info.setText(progress + " / " + fragment.linesOpenFile);
                TextView infoText = fragment.infoInfoText;
                if (infoText != null) {
                    infoText.setText(String.valueOf(progress));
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
