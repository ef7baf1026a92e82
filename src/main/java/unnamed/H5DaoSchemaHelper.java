/*
 * Implements DaoSchema for the single H5WebStorageDao table. createTables and dropTables pass the
 * caller's flag to that DAO's static create and drop methods, and getDaoClasses returns a new
 * one-element list naming it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.valdevia.webivew.H5WebStorageDao;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

public class H5DaoSchemaHelper implements DaoSchema {

    @Override
    public void createTables(SQLiteDatabase db, boolean ifNotExists) {
        H5WebStorageDao.createTable(db, ifNotExists);
    }

    @Override
    public List<Class<? extends AbstractDao<?, ?>>> getDaoClasses() {
        List<Class<? extends AbstractDao<?, ?>>> classes = new ArrayList<>();
        classes.add(H5WebStorageDao.class);
        return classes;
    }

    @Override
    public void dropTables(SQLiteDatabase db, boolean ifExists) {
        H5WebStorageDao.dropTable(db, ifExists);
    }
}
