package app.database.repository;

import c.t.j;

/**
 * Declares no members of its own; it only subtypes the nested j.b_2.
 */
public final class LinkDatabaseCallback extends j.b_2 {
}
