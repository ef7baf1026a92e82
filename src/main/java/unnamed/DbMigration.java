/*
 * Contract for schema changes when a SQLite database's version rises or falls.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface DbMigration {

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
