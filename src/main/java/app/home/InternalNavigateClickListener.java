/*
 * Opens a row's URL inside the app by navigating to the web view destination. The URL text is
 * passed as the "url" argument. The link is then marked visited through the adapter, using the
 * position captured when the listener was made, and MainActivity.currentDialog is dismissed if
 * set. Nothing here catches exceptions, so a failed navigation skips both marking and dismissal.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.drabevan.mysharedlinks.MainActivity;
import com.drabevan.mysharedlinks.R;

public final class InternalNavigateClickListener implements View.OnClickListener {

    public final HomeAdapter.LinkViewHolder holder;
    public final HomeAdapter adapter;
    public final int position;

    public InternalNavigateClickListener(
            final HomeAdapter.LinkViewHolder holder,
            final HomeAdapter adapter,
            final int position
    ) {
        super();
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        // The item view must be attached under a navigation host, or this throws
        // IllegalStateException.
        NavController navController = Navigation.findNavController(this.holder.itemView);

        Bundle bundle = new Bundle();
        // The key "url" must match the argument name the web view destination reads.
        bundle.putString(
                "url",
                this.holder.url.getText().toString()
        );

        navController.navigate(
                R.id.nav_webview,
                bundle,
                null
        );

        // Annotate as visited
        this.adapter.markLinkVisited(
                this.adapter.links.get(this.position).id,
                this.holder,
                this.position
        );

        if (MainActivity.currentDialog != null) {
            MainActivity.currentDialog.dismiss();
        }
    }
}
