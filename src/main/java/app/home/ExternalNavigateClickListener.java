/*
 * Opens a row's URL in an external app and then records the link as visited. The URL comes from
 * the row's displayed text. The captured position indexes adapter.links only to get the link id.
 * If no app can handle the URL, a toast says so and the link is still marked visited. Any other
 * exception skips the remaining steps and shows a generic error toast. In every case the finally
 * block dismisses MainActivity.currentDialog when one is set.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.drabevan.mysharedlinks.MainActivity;
import com.drabevan.mysharedlinks.R;

public final class ExternalNavigateClickListener implements View.OnClickListener {

    public final HomeAdapter adapter;
    public final HomeAdapter.LinkViewHolder holder;
    public final int position;

    public ExternalNavigateClickListener(
            final HomeAdapter adapter,
            final HomeAdapter.LinkViewHolder holder,
            final int position
    ) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        try {
            // Open external navigator
            Context context = this.adapter.context;
            String url = this.holder.url.getText().toString();
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // Uri.parse does no validation, so malformed text surfaces later as a failed
                // activity start rather than here.
                intent.setData(Uri.parse(url));
                // NO_HISTORY | NEW_TASK | CLEAR_TOP | CLEAR_TASK
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // NEW_TASK lets the adapter's context start the activity even if it is not an
                // Activity; CLEAR_TASK together with NEW_TASK clears the target task first, and
                // NO_HISTORY keeps the opened page out of the history stack.
                context.startActivity(intent);
            } catch (ActivityNotFoundException notFoundException) {
                Toast.makeText(
                        context,
                        context.getResources().getString(R.string.gen_no_web),
                        Toast.LENGTH_LONG
                ).show();
            }

            // Annotate as visited
            this.adapter.markLinkVisited(
                    this.adapter.links.get(this.position).id,
                    this.holder,
                    this.position
            );
        } catch (Exception ex) {
            // Also reached when marking visited fails, e.g. when the stored position is past the
            // end of the links list after it changed.
            Toast.makeText(
                    this.adapter.context,
                    this.adapter.context.getResources().getString(R.string.home_err_no_open_external_navigator),
                    Toast.LENGTH_LONG
            ).show();
        } finally {
            // Runs on success and failure alike, so the dialog that offered this action always
            // closes.
            if (MainActivity.currentDialog != null) {
                MainActivity.currentDialog.dismiss();
            }
        }
    }
}
