package app.database.repository;

import androidx.room.RoomDatabase;

/**
 * Declares no members of its own; it only subtypes the nested RoomDatabase.Callback.
 */
public final class LinkDatabaseCallback extends RoomDatabase.Callback {
}
