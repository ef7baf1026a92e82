package unnamed;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

/** The greenDAO session of the H5 web storage database. */
public class WebStorageDaoSession extends AbstractDaoSession {

    /**
     * The caller owns the database handle; this class only passes it to greenDAO.
     */
    public WebStorageDaoSession(SQLiteDatabase db) {
        super(db);
    }
}
