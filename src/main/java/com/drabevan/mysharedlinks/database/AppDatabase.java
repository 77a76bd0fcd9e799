/*
 * Declares a Room database that hands out one DAO for links and one DAO for tabs.
 */
package com.drabevan.mysharedlinks.database;

import app.database.repository.LinkDao;
import app.database.repository.TabDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract LinkDao linksDao();

    public abstract TabDao tabLinksDao();
}
