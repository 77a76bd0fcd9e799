/*
 * Observes the import's finished flag and moves the import fragment to step state 4 once it
 * becomes true.
 */
package app.links.importer;

import androidx.lifecycle.Observer;

import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ImportCompleteObserver implements Observer {

    public final ImportLinksFragment fragment;

    public ImportCompleteObserver(ImportLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean finished = (Boolean) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // areEqual accepts null, so a null or false value leaves the state unchanged.
        if (Intrinsics.areEqual(finished, Boolean.TRUE)) {
            fragment.stateView = 4;
            fragment.updateStepViews();
        }
    }
}
