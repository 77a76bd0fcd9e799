/*
 * Opens the system document picker for a text file when the pick-file button is tapped, and hands
 * the request to the fragment's registered launcher.
 */
package app.links.importer;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PickFileClickListener implements View.OnClickListener {

    public final ImportLinksFragment fragment;

    public PickFileClickListener(ImportLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Requests any openable text file from the system document picker. The result goes to
        // whatever callback was registered as fileLauncher.
        Intent intent = new Intent();
        intent.setType("text/*");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setAction("android.intent.action.OPEN_DOCUMENT");
        // fileLauncher is a late-set field, so a tap before it is registered throws
        // UninitializedPropertyAccessException instead of opening the picker.
        ActivityResultLauncher<Intent> launcher = fragment.fileLauncher;
        if (launcher != null) {
            // The null second argument means no launch options are passed.
            launcher.launch(intent, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fileLauncher");
            throw null;
        }
    }
}
