/*
 * Shares one link as plain text through the system chooser when its menu item is clicked. The link
 * is read from adapter.links at the position captured when the listener was made. The handler
 * returns true so the click counts as handled.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import kotlin.jvm.internal.Intrinsics;

public final class ShareLinkMenuListener implements MenuItem.OnMenuItemClickListener {

    public final HomeAdapter owner;
    public final int position;

    public ShareLinkMenuListener(final HomeAdapter owner, final int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {

        Context context = this.owner.context;
        String url = String.valueOf(this.owner.links.get(this.position).link);
        // String.valueOf() Null Object returns "null"

        Intrinsics.checkNotNullParameter(context, "context");
        // Throws NullPointerException if the context or text is null, before any intent is built.
        Intrinsics.checkNotNullParameter(url, "sharedText");

        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.TEXT", url);
        sendIntent.setType("text/plain");
        // A null chooser title lets the system show its default title.
        context.startActivity(Intent.createChooser(sendIntent, null));

        return true;
    }
}
