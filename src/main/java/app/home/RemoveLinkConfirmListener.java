package app.home;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveLinkConfirmListener implements DialogInterface.OnClickListener {
    public final HomeAdapter adapter;
    public final int position;

    public RemoveLinkConfirmListener(final HomeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final HomeAdapter this$0 = this.adapter;
        final int $position = this.position;
        // The id and tabId are read from links before the entry is removed. Removing it first
        // would shift positions and read the wrong row.
        this$0.linksDao.deleteById(this$0.links.get($position).id);
        final String textSearch = this$0.textSearch;
        Integer r;
        // With a non-empty search text, only matching unvisited links are counted; otherwise all
        // unvisited links of the tab are counted.
        if (textSearch != null && textSearch.length() != 0) {
            r = this$0.linksDaoImpl.countMatchingLinks(this$0.links.get($position).tabId, this$0.textSearch);
        }
        else {
            r = this$0.linksDao.countUnvisitedByOwner(this$0.links.get($position).tabId);
        }
        HomeViewModel.getMutableBadgeCount().setValue(r);
        // updateInfo(true) counts one item less, so it runs while the removed link is still listed.
        this$0.updateInfo(true);
        this$0.links.remove($position);
        this$0.notifyItemRangeRemoved($position, 1);
        this$0.notifyItemRangeChanged($position, this$0.links.size());
        Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("HomeReciclerView.onBindViewHolder size list: ", (Object)this$0.links.size()), "message");
        dialogInterface.dismiss();
    }
}
