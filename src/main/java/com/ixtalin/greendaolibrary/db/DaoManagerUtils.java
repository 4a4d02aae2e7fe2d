/*
 * Singleton around one greenDAO session on mall.db, offering queries and deletes for picture
 * records and plain text records. The constructor opens the database through
 * AppContext.getContext, so the first getInstance call must come after AppContext.init. Picture
 * records are scoped by type and found by type plus identification or by business id.
 */
package com.ixtalin.greendaolibrary.db;

import com.ixtalin.app.AppContext;
import com.ixtalin.greendaolibrary.model.DaoPicModel;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.List;

import greendaomodel.DaoMaster;
import greendaomodel.DaoNormalModelDao;
import greendaomodel.DaoPicModelDao;
import greendaomodel.DaoSession;

/**
 * 数据库管理（greenDAO）
 */
public class DaoManagerUtils {

    private static final String DB_NAME = "mall.db";

    public static DaoManagerUtils instance;

    private DaoSession daoSession;

    public static DaoManagerUtils getInstance() {
        if (instance == null) {
            synchronized (DaoManagerUtils.class) {
                if (instance == null) {
                    instance = new DaoManagerUtils();
                }
            }
        }
        return instance;
    }

    private DaoManagerUtils() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppContext.getContext(), DB_NAME);
        // getWritableDb opens or creates the database file now, on the calling thread.
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        // 不缓存实体，按条件批量删除后查询到的都是表中的数据
        daoSession = daoMaster.newSession(IdentityScopeType.None);
    }

    //-----------------------------------------配置图片-----------------------------------------

    /**
     * 按类型和标识查询一张配置图片，没有时返回null
     */
    public DaoPicModel loadDaoPicModelConfigDataByIdentification(String type, String identification) {
        List<DaoPicModel> list = daoSession.getDaoPicModelDao().queryBuilder()
                .where(DaoPicModelDao.Properties.Type.eq(type),
                        DaoPicModelDao.Properties.Identification.eq(identification))
                .limit(1)
                .list();
        // The first match or null; with limit(1), duplicates of the same type and identification
        // go unnoticed.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 按类型查询全部配置图片
     */
    public List<DaoPicModel> loadAllDaoPicModelConfigDataByType(String type) {
        // Returns an empty list when the type has no records.
        return daoSession.getDaoPicModelDao().queryBuilder()
                .where(DaoPicModelDao.Properties.Type.eq(type))
                .list();
    }

    public void insertDaoPicModelConfigData(DaoPicModel daoPicModel) {
        // With daoId null, SQLite assigns the key and greenDAO writes it back into the entity.
        daoSession.getDaoPicModelDao().insert(daoPicModel);
    }

    public void updateDaoPicModelConfigData(DaoPicModel daoPicModel) {
        // Rows are matched by the daoId key, so the entity must come from the database.
        daoSession.getDaoPicModelDao().update(daoPicModel);
    }

    public void deleteDaoPicModelData(DaoPicModel daoPicModel) {
        daoSession.getDaoPicModelDao().delete(daoPicModel);
    }

    /**
     * 删除该类型下业务id在ids中的图片数据
     */
    public void deleteDaoPicModelDataById(List<Integer> ids, String type) {
        // Id here is the business id field, not the daoId key; the delete runs as one SQL
        // statement, and with IdentityScopeType.None there is no cache left holding the deleted
        // rows.
        daoSession.getDaoPicModelDao().queryBuilder()
                .where(DaoPicModelDao.Properties.Type.eq(type),
                        DaoPicModelDao.Properties.Id.in(ids))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除该类型的全部图片数据
     */
    public void deleteAllDaoPicModelConfigData(String type) {
        daoSession.getDaoPicModelDao().queryBuilder()
                .where(DaoPicModelDao.Properties.Type.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    //-----------------------------------------普通数据-----------------------------------------

    public DaoNormalModelDao getDaoNormalModelDao() {
        // The raw DAO, for callers that build their own queries on plain records.
        return daoSession.getDaoNormalModelDao();
    }

    /**
     * 删除该类型的全部普通数据
     */
    public void deleteAllDaoNormalModelDaoData(String type) {
        daoSession.getDaoNormalModelDao().queryBuilder()
                .where(DaoNormalModelDao.Properties.Type.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
