/*
 * Creates the single H5WebStorageDao from a cloned config with the requested identity scope, and
 * serves it both through the map from initDaos and through getDao.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.valdevia.webivew.H5WebStorageDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

public class DaoRegistry implements DaoProvider {
    public H5WebStorageDao h5WebStorageDao;

    public DaoConfig daoConfig;

    @Override
    public Map<Class, AbstractDao> initDaos(
            SQLiteDatabase db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, WebStorageDaoSession daoSession) {

        // Cloning leaves the shared entry in daoConfigMap untouched, while this copy gets its own
        // identity scope.
        daoConfig       = daoConfigMap.get(H5WebStorageDao.class).clone();
        daoConfig.initIdentityScope(identityScopeType);
        h5WebStorageDao = new H5WebStorageDao(daoConfig, daoSession);

        Map<Class, AbstractDao> result = new HashMap<>();
        result.put(ResourceInfo.class, h5WebStorageDao);

        return result;
    }

    @Override
    public AbstractDao getDao(Class entityClass) {
        // Returns null for any class other than H5WebStorageDao.class, and also before initDaos
        // has run.
        AbstractDao dao = null;
        if (entityClass.equals(H5WebStorageDao.class)) {
            dao = h5WebStorageDao;
        }

        return dao;
    }
}
