/*
 * Click handler for a link row that asks how to open the link. It inflates a navigator-choice
 * layout into a cancelable AlertDialog shown at the bottom of the screen. Its internal and
 * external buttons get listeners carrying the same adapter, holder and position. The dialog is
 * kept in the static MainActivity.currentDialog before being shown, so code outside this listener
 * can reach it, and each click replaces the previous reference.
 */
package app.home;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.drabevan.mysharedlinks.MainActivity;
import com.drabevan.mysharedlinks.R;

import kotlin.jvm.internal.Intrinsics;

public final class NavigatorChoiceListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final HomeAdapter.LinkViewHolder holder;
    public final int position;

    public NavigatorChoiceListener(final HomeAdapter adapter, final HomeAdapter.LinkViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // adapter.context supplies the theme and inflater, and no parent is passed because the
        // dialog owns the view.
        final View dialogContent = LayoutInflater
                .from(this.adapter.context)
                .inflate(R.layout.fragment_dialog_home_select_navigator, null);
        Intrinsics.checkNotNullExpressionValue(dialogContent, "from(this.context).inflate(R.layout.fragment_dialog_home_select_navigator, null)");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setCancelable(true);
        builder.setView(dialogContent);
        MainActivity.currentDialog = builder.create();
        final Window window = MainActivity.currentDialog.getWindow();
        // Throws if the created dialog has no window.
        Intrinsics.checkNotNull(window);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // Moves the dialog from the default centered position to the bottom edge.
        attributes.gravity = Gravity.BOTTOM;
        final View internalButton = dialogContent.findViewById(R.id.homeButtonInternalNavigator);
        Intrinsics.checkNotNullExpressionValue(internalButton, "dialogView.findViewById(R.id.homeButtonInternalNavigator)");
        ((Button)internalButton).setOnClickListener(new InternalNavigateClickListener(this.holder, this.adapter, this.position));
        final View externalButton = dialogContent.findViewById(R.id.homeButtonExternalNavigator);
        Intrinsics.checkNotNullExpressionValue(externalButton, "dialogView.findViewById(R.id.homeButtonExternalNavigator)");
        ((Button)externalButton).setOnClickListener(new ExternalNavigateClickListener(this.adapter, this.holder, this.position));
        // The dialog is read back from the shared static field and shown only if it is non-null.
        final Dialog currentDialog = MainActivity.currentDialog;
        if (currentDialog != null) {
            currentDialog.show();
        }
    }
}
