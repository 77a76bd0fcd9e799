/*
 * Mutable record for one tab: nullable id, name and icon bytes, with toString listing the icon
 * bytes one by one.
 */
package app.data.links;

import java.util.Arrays;

public final class TabLinksEntity {
    public Long id;

    public String name;

    public byte[] icon;

    @Override
    public String toString() {
        return "TabLinksEntity(id=" + this.id + ", name=" + this.name + ", icon=" + (this.icon == null ? null : Arrays.toString(this.icon)) + ')';
    }
}
