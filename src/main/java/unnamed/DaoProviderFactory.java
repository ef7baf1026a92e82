/*
 * Builds a DaoProvider over one writable SQLite database: an SQLiteOpenHelper opens or creates it
 * from the H5DaoSchemaHelper schema, then one DaoConfig per DAO class of the schema is made and
 * handed with a new WebStorageDaoSession to a DaoRegistry. Each call to create opens the database
 * and builds a new registry.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdevia.global.AMapAppGlobal;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the H5 web storage database (tables of H5DaoSchemaHelper) and gives its DAOs
 * (DaoRegistry).
 */
public final class DaoProviderFactory {

    public static final String DB_NAME = "h5_web_storage.db";
    /**
     * Raising this version makes onUpgrade drop every table and create them again, so stored rows
     * are lost rather than migrated.
     */
    private static final int DB_VERSION = 2;

    private DaoProviderFactory() {
    }

    public static DaoProvider create() {
        final DaoSchema schema = new H5DaoSchemaHelper();
        Context context = AMapAppGlobal.getApplication();
        // getWritableDatabase runs onCreate or onUpgrade before it returns, so the tables exist
        // before any DAO built below uses db.
        SQLiteDatabase db = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                schema.createTables(db, false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                schema.dropTables(db, true);
                onCreate(db);
            }
        }.getWritableDatabase();
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : schema.getDaoClasses()) {
            configs.put(daoClass, new DaoConfig(db, daoClass));
        }
        DaoRegistry registry = new DaoRegistry();
        // The same db backs every DaoConfig and the session, and IdentityScopeType.None is what
        // the registry receives as the scope type.
        registry.initDaos(db, IdentityScopeType.None, configs, new WebStorageDaoSession(db));
        return registry;
    }
}
