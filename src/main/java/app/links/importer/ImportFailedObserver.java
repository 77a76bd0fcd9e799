/*
 * Observes the import's failure flag and moves the import fragment to step state 5 once it becomes
 * true.
 */
package app.links.importer;

import androidx.lifecycle.Observer;

import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ImportFailedObserver implements Observer {

    public final ImportLinksFragment fragment;

    public ImportFailedObserver(ImportLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean cancelled = (Boolean) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // areEqual accepts null, so a null or false value leaves the state unchanged.
        if (Intrinsics.areEqual(cancelled, Boolean.TRUE)) {
            fragment.stateView = 5;
            fragment.updateStepViews();
        }
    }
}
