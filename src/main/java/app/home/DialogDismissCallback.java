package app.home;

import com.thecode.aestheticdialogs.AestheticDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state. It only calls b() on the dialog it is given.
 */
public final class DialogDismissCallback implements d.d.a.c_2 {
    @Override
    public void a(AestheticDialog.a dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.b();
    }
}
