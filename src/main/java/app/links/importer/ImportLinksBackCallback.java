package app.links.importer;

import com.google.android.material.snackbar.Snackbar;
import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.views.fragments.importlinks.ImportLinksFragment;

/**
 * Back is refused with a long snackbar only in import state 3. In every other state the
 * c.m.a.d(fragment).h() call runs instead.
 */
public final class ImportLinksBackCallback extends c.a.b_2 {
        public final ImportLinksFragment fragment;

        public ImportLinksBackCallback(ImportLinksFragment fragment) {
            super(true);
            this.fragment = fragment;
        }

        @Override
        public void a() {
            // while an import is running (state 3) going back is refused
            if (fragment.importState == 3)
                 Snackbar.j(fragment.w0(),
                    fragment.u0().getResources().getString(R.string.import_links_no_cancel), Snackbar.LENGTH_LONG)
                    .k();
            else c.m.a.d(fragment).h();
        }
    }
