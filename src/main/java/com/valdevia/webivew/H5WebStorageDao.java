/*
 * Maps ResourceInfo objects to rows of the H5_WEB_STORAGE table and back for greenDAO. createTable
 * and dropTable manage the table, bindValues writes an entity's four fields into a statement, and
 * the readEntity pair fills an entity from a cursor row. The table has no primary key column, so
 * every key hook returns null. The Properties indexes, the bind positions 1 to 4 and the cursor
 * offsets must all keep the same KEY, PATH, TITLE, URL order.
 */
package com.valdevia.webivew;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.ResourceInfo;

/**
 * greenDAO DAO of the H5 web storage table: one row a stored resource of a web page, found by its
 * page (Key = ResourceInfo.key, the url of the page the resource belongs to), with its route
 * string (ResourceInfo.url), the file's absolute path and its sub-page title.
 */
public class H5WebStorageDao extends AbstractDao<ResourceInfo, Void> {

    public static final String TABLENAME = "H5_WEB_STORAGE";

    /** The table's columns. */
    public static class Properties {
        public static final Property Key = new Property(0, String.class, "key", false, "KEY");
        public static final Property Path = new Property(1, String.class, "path", false, "PATH");
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property Url = new Property(3, String.class, "url", false, "URL");
    }

    public H5WebStorageDao(DaoConfig config) {
        super(config);
    }

    public H5WebStorageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // again on an existing table does nothing; only KEY is NOT NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'" + TABLENAME + "' ("
                + "'KEY' TEXT NOT NULL," + "'PATH' TEXT," + "'TITLE' TEXT," + "'URL' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ResourceInfo entity) {
        // Clearing first matters because greenDAO reuses the statement. A null path, title or url
        // is skipped below, so it stays SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // key is bound with no null check, which matches its NOT NULL column.
        stmt.bindString(1, entity.key);
        if (entity.path != null) {
            stmt.bindString(2, entity.path);
        }
        if (entity.title != null) {
            stmt.bindString(3, entity.title);
        }
        if (entity.url != null) {
            stmt.bindString(4, entity.url);
        }
    }

    @Override
    protected Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, and the Void key type admits only null.
        return null;
    }

    @Override
    protected ResourceInfo readEntity(Cursor cursor, int offset) {
        ResourceInfo entity = new ResourceInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ResourceInfo entity, int offset) {
        // Columns start at offset and follow the Properties order; with offset 0, KEY is column 0
        // and URL is column 3.
        entity.key = cursor.getString(offset);
        // The isNull check turns an SQL NULL into a Java null rather than reading the column as a
        // string.
        entity.path = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.url = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected Void updateKeyAfterInsert(ResourceInfo entity, long rowId) {
        return null;
    }

    @Override
    protected Void getKey(ResourceInfo entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Updates are allowed, but with no key greenDAO has no row id to match them by.
        return true;
    }
}
