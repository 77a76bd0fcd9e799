/*
 * Handles a link row's remove menu item by asking for confirmation in a question dialog. The link
 * is deleted only by RemoveLinkConfirmListener when OK is pressed, while Cancel uses the no-op
 * listener. The position captured at construction is passed on unchanged, so it must still index
 * the same link in adapter.links when OK is chosen.
 */
package app.home;

import android.app.Activity;
import android.view.MenuItem;

import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.library.view.dialogs.DrabeVanDialog;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveLinkMenuListener implements MenuItem.OnMenuItemClickListener {
    public final HomeAdapter adapter;
    public final int position;

    public RemoveLinkMenuListener(final HomeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        Intrinsics.checkNotNullParameter("HomeReciclerView.onBindViewHolder remove", "message");
        // Casting context to Activity requires that the adapter was created with an Activity
        // context, or a ClassCastException follows.
        final DrabeVanDialog drabeVanDialog = new DrabeVanDialog((Activity)this.adapter.context, "INFO");
        drabeVanDialog.setTitleText(this.adapter.context.getResources().getString(R.string.gen_question));
        drabeVanDialog.setMessageText(this.adapter.context.getResources().getString(R.string.home_remove_link));
        drabeVanDialog.setIconResId(R.drawable.ic_glyph_solid_question_circle);
        drabeVanDialog.setPositiveButton(this.adapter.context.getResources().getString(R.string.gen_ok), new RemoveLinkConfirmListener(this.adapter, this.position));
        drabeVanDialog.setNegativeButtonAction(this.adapter.context.getResources().getString(R.string.gen_cancel), NoOpDialogListener.INSTANCE);
        drabeVanDialog.create().show();
        // Returning true marks the menu click as consumed.
        return true;
    }
}
