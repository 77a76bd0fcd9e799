package app.home;

import app.dialog.aesthetic.DialogActionListener;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;
import com.thecode.aestheticdialogs.AestheticDialog;

import java.net.URL;

import kotlin.jvm.internal.Ref;

/**
 * urlRef.element is read at callback time, so any assignment made to the ref after construction is
 * what reaches selectTabFromInsert.
 */
public final class UrlConfirmDialogCallback implements DialogActionListener {
    public final HomeFragment fragment;
    public final Ref.ObjectRef<URL> urlRef;

    public UrlConfirmDialogCallback(HomeFragment fragment, Ref.ObjectRef<URL> urlRef) {
        this.fragment = fragment;
        this.urlRef = urlRef;
    }

    @Override
    public void onDialogAction(AestheticDialog.Builder dialog) {
        this.fragment.selectTabFromInsert(dialog, this.urlRef.element);
    }
}
