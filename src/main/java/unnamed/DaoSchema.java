package unnamed;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

/**
 * Interface for DAO schema operations.
 * Provides a contract for creating/dropping tables and accessing DAO classes.
 */
public interface DaoSchema {

    /**
     * Creates all tables defined in the schema.
     * @param db Database to create tables in
     */
    void createTables(SQLiteDatabase db, boolean ifNotExists);

    /**
     * Drops all tables defined in the schema.
     * @param db Database to drop tables from
     */
    void dropTables(SQLiteDatabase db, boolean ifExists);

    /**
     * Returns all DAO class definitions registered in this schema.
     * @return List of DAO classes
     */
    List<Class<? extends AbstractDao<?, ?>>> getDaoClasses();
}
