/*
 * Builds one DAO per entity type on a shared database and lets greenDAO look up each DAO by its
 * entity class. For each DAO, the constructor clones its config from the map, gives the clone an
 * identity scope of the requested type, builds the DAO with this session and registers it. clear
 * empties those identity scopes.
 */
package greendaomodel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ixtalin.greendaolibrary.model.DaoNormalModel;
import com.ixtalin.greendaolibrary.model.DaoPicModel;

/**
 * {@inheritDoc}
 * <p>
 * 按greenDAO生成器的格式手写。
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig daoNormalModelDaoConfig;
    private final DaoConfig daoPicModelDaoConfig;

    private final DaoNormalModelDao daoNormalModelDao;
    private final DaoPicModelDao daoPicModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope. The map must hold an entry
        // for each DAO class, or get returns null and the clone call throws.
        daoNormalModelDaoConfig = daoConfigMap.get(DaoNormalModelDao.class).clone();
        daoNormalModelDaoConfig.initIdentityScope(type);

        daoPicModelDaoConfig = daoConfigMap.get(DaoPicModelDao.class).clone();
        daoPicModelDaoConfig.initIdentityScope(type);

        daoNormalModelDao = new DaoNormalModelDao(daoNormalModelDaoConfig, this);
        daoPicModelDao = new DaoPicModelDao(daoPicModelDaoConfig, this);

        registerDao(DaoNormalModel.class, daoNormalModelDao);
        registerDao(DaoPicModel.class, daoPicModelDao);
    }

    public void clear() {
        // Drops the entities cached in both identity scopes, so later reads build fresh objects
        // from the database.
        daoNormalModelDaoConfig.clearIdentityScope();
        daoPicModelDaoConfig.clearIdentityScope();
    }

    public DaoNormalModelDao getDaoNormalModelDao() {
        return daoNormalModelDao;
    }

    public DaoPicModelDao getDaoPicModelDao() {
        return daoPicModelDao;
    }

}
