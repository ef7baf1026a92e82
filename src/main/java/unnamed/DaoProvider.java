package unnamed;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/** Makes the DAOs of a database (with their configs and session) and hands them out by DAO class. */
public interface DaoProvider {

    /**
     * Takes one DaoConfig per DAO class, all on db. The returned map is keyed by DAO class.
     */
    Map<Class, AbstractDao> initDaos(SQLiteDatabase db, IdentityScopeType identityScopeType,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, WebStorageDaoSession daoSession);

    AbstractDao getDao(Class daoClass);
}
