package com.drabevan.mysharedlinks.database;

import app.database.repository.LinkDao;
import app.database.repository.TabDao;

import c.t.j;

/**
 * AppDatabase_Impl supplies both accessors, each built once and cached.
 */
public abstract class AppDatabase extends j {
    public abstract LinkDao linksDao();

    public abstract TabDao tabLinksDao();
}
