package app.database.repository;

import androidx.room.RoomDatabase;

/**
 * Declares no members; all behaviour comes from RoomDatabase.Callback.
 */
public final class LinkDatabase extends RoomDatabase.Callback {}
