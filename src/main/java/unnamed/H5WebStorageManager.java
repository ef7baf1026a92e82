/*
 * Stores and reads lists of ResourceInfo rows through a greenDAO DAO, grouped by a string key.
 * getInstance lazily builds one shared instance and takes the DAO from a DaoProviderFactory
 * provider, and saveAll and getByKey both filter on the Key property.
 */
package unnamed;

import android.content.Context;

import com.valdevia.webivew.H5WebStorageDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class H5WebStorageManager {

    public DaoProvider daoProvider;
    public H5WebStorageDao h5WebStorageDao;

    public static H5WebStorageManager INS = null;

    public static synchronized H5WebStorageManager getInstance(Context context) {
        if (null == INS) {
            INS = new H5WebStorageManager();
            INS.daoProvider = DaoProviderFactory.create();
            INS.h5WebStorageDao = (H5WebStorageDao) INS.daoProvider.getDao(H5WebStorageDao.class);
        }

        return INS;
    }

    /** Replaces the resources stored for the page key with the given ones. */
    public void saveAll(String key, List<ResourceInfo> infos) {
        // Old rows for the key are deleted first; the caller's objects then get the key set on
        // them before the batch insert, and an empty list just clears the key.
        h5WebStorageDao.queryBuilder().where(H5WebStorageDao.Properties.Key.eq(key)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        for (ResourceInfo info : infos) {
            info.key = key;
        }
        h5WebStorageDao.insertInTx(infos);
    }

    public List<ResourceInfo> getByKey(String key) {
        List<ResourceInfo> infos = null;
        Query<ResourceInfo> query = h5WebStorageDao.queryBuilder().where(H5WebStorageDao.Properties.Key.eq(key)).build();
        if (null != query) {
            // Returns the matching rows, which may be an empty list when nothing is stored for the
            // key.
            infos = query.list();
        }
        return infos;
    }

}
