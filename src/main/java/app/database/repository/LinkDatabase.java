package app.database.repository;

import c.t.j;

/**
 * Declares no members; all behaviour comes from j.b_2.
 */
public final class LinkDatabase extends j.b_2 {}
