/*
 * Dialog action that hands the dialog and the URL held in urlRef to the fragment's
 * selectTabFromInsert. The ref is read only when the action fires, so the value assigned last is
 * the one passed.
 */
package app.home;

import app.dialog.aesthetic.DialogActionListener;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;
import com.thecode.aestheticdialogs.AestheticDialog;

import java.net.URL;

import kotlin.jvm.internal.Ref;

public final class UrlChoiceDialogCallback implements DialogActionListener {
    public final HomeFragment fragment;
    public final Ref.ObjectRef<URL> urlRef;

    public UrlChoiceDialogCallback(HomeFragment fragment, Ref.ObjectRef<URL> urlRef) {
        this.fragment = fragment;
        this.urlRef = urlRef;
    }

    @Override
    public void onDialogAction(AestheticDialog.Builder dialog) {
        // A null element is passed through as is.
        this.fragment.selectTabFromInsert(dialog, this.urlRef.element);
    }
}
