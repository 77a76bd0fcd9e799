package app.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.MenuItem;

import com.drabevan.mysharedlinks.R;
import com.drabevan.mysharedlinks.library.view.dialogs.DrabeVanDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Menu action that asks for confirmation before deleting the link at the position captured here.
 * Nothing is removed until OK is pressed.
 */
public final class RemoveLinkMenuListener implements MenuItem.OnMenuItemClickListener {
    public final HomeAdapter adapter;
    public final int position;

    public RemoveLinkMenuListener(final HomeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final HomeAdapter this$0 = this.adapter;
        final int $position = this.position;
        Intrinsics.checkNotNullParameter((Object)"HomeReciclerView.onBindViewHolder remove", "message");
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        final DrabeVanDialog drabeVanDialog = new DrabeVanDialog((Activity)this$0.context, "INFO");
        drabeVanDialog.setTitleText(((Activity)this$0.context).getResources().getString(R.string.gen_question));
        drabeVanDialog.setMessageText(((Activity)this$0.context).getResources().getString(R.string.home_remove_link));
        drabeVanDialog.setIconResId(R.drawable.ic_glyph_solid_question_circle);
        drabeVanDialog.setPositiveButton(((Activity)this$0.context).getResources().getString(R.string.gen_ok), new RemoveLinkConfirmListener(this$0, $position));
        drabeVanDialog.setNegativeButtonAction(((Activity)this$0.context).getResources().getString(R.string.gen_cancel), (DialogInterface.OnClickListener)NoOpDialogListener.INSTANCE);
        drabeVanDialog.create().show();
        // Returning true marks the menu click as consumed.
        return true;
    }
}
