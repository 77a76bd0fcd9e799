package app.home;

import com.drabevan.mysharedlinks.views.fragments.home.HomeFragment;
import com.thecode.aestheticdialogs.AestheticDialog;

import java.net.URL;

import kotlin.jvm.internal.Ref;

/**
 * urlRef.element is read at callback time, so any assignment made to the ref after construction is
 * what reaches selectTabForUrl.
 */
public final class UrlConfirmDialogCallback implements d.d.a.c_2 {
    public final HomeFragment fragment;
    public final Ref.ObjectRef<URL> urlRef;

    public UrlConfirmDialogCallback(HomeFragment fragment, Ref.ObjectRef<URL> urlRef) {
        this.fragment = fragment;
        this.urlRef = urlRef;
    }

    @Override
    public void a(AestheticDialog.a dialog) {
        HomeFragment.selectTabForUrl(this.fragment, dialog, this.urlRef.element);
    }
}
