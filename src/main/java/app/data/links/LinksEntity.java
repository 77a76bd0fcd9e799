/*
 * Mutable record for one saved link: id, title, description, URL, visit count, icon bytes and a
 * tab id, all public nullable fields.
 */
package app.data.links;

import java.util.Arrays;

public final class LinksEntity {
    public Long id;

    public String title;

    public String description;

    public String link;

    public Integer timesVisited;

    public byte[] icon;

    public Long tabId;

    @Override
    public String toString() {
        // The icon prints byte by byte, or as null when absent.
        return "LinksEntity(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", link=" + this.link + ", timesVisited=" + this.timesVisited + ", icon=" + (this.icon == null ? null : Arrays.toString(this.icon)) + ", tabId=" + this.tabId + ')';
    }
}
