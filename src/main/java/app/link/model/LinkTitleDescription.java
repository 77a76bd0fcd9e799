/*
 * Pairs a link's title and description as a mutable value, with equality and hashing over both
 * fields, either of which may be null.
 */
package app.link.model;

import kotlin.jvm.internal.Intrinsics;

public final class LinkTitleDescription {
    /**
     * Both fields are public and mutable, so changing one after storing the object in a hashed
     * collection changes its hashCode.
     */
    public String title;
    public String description;

    public LinkTitleDescription(String title, String description) {
        this.title = title;
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LinkTitleDescription)) return false;
        LinkTitleDescription that = (LinkTitleDescription) other;
        if (!Intrinsics.areEqual(title, that.title)) return false;
        return Intrinsics.areEqual(description, that.description);
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, so two null fields hash to 0, and a null title with
        // description "a" hashes to "a".hashCode().
        return 31 *
                (title != null ? title.hashCode() : 0) +
                (description != null ? description.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LinksTitleAndDescriptionBean(title=").append(title).append(", ");
        builder.append("description=").append(description).append(')');
        return builder.toString();
    }
}
