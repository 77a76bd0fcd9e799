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
    public final void onClick(final DialogInterface dialog, final int which) {
        // The id and tabId are read from links before the entry is removed. Removing it first
        // would shift positions and read the wrong row.
        this.adapter.linksDao.deleteById(this.adapter.links.get(this.position).id);
        final String textSearch = this.adapter.textSearch;
        Integer unvisitedCount;
        // With a non-empty search text, only matching unvisited links are counted; otherwise all
        // unvisited links of the tab are counted.
        if (textSearch != null && textSearch.length() != 0) {
            unvisitedCount = this.adapter.linksDaoImpl.countMatchingLinks(this.adapter.links.get(this.position).tabId, this.adapter.textSearch);
        }
        else {
            unvisitedCount = this.adapter.linksDao.countUnvisitedByOwner(this.adapter.links.get(this.position).tabId);
        }
        HomeViewModel.getMutableBadgeCount().setValue(unvisitedCount);
        // updateInfo(true) counts one item less, so it runs while the removed link is still listed.
        this.adapter.updateInfo(true);
        this.adapter.links.remove(this.position);
        this.adapter.notifyItemRangeRemoved(this.position, 1);
        this.adapter.notifyItemRangeChanged(this.position, this.adapter.links.size());
        Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("HomeReciclerView.onBindViewHolder size list: ", this.adapter.links.size()), "message");
        dialog.dismiss();
    }
}
