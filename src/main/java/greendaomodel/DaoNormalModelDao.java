/*
 * Maps DaoNormalModel entities to rows of the DAO_NORMAL_MODEL table for greenDAO. Each row has an
 * auto-increment Long key and two nullable text columns. The column order is fixed in four places
 * that must agree: the Properties ordinals, the CREATE TABLE column list, the 1-based bind indices
 * in bindValues, and the cursor offsets in readKey and readEntity. The base class writes rows
 * through bindValues and reads them back through readEntity. After an insert it hands the new row
 * id to updateKeyAfterInsert, so an entity saved without a key gets one.
 */
package greendaomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ixtalin.greendaolibrary.model.DaoNormalModel;

/**
 * DAO for table "DAO_NORMAL_MODEL".
 * <p>
 * 按greenDAO生成器的格式手写（实体见DaoNormalModel）。
 */
public class DaoNormalModelDao extends AbstractDao<DaoNormalModel, Long> {

    public static final String TABLENAME = "DAO_NORMAL_MODEL";

    /**
     * Properties of entity DaoNormalModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key column, and each ordinal is also the column's position
         * in a row read at offset 0.
         */
        public final static Property DaoId = new Property(0, Long.class, "daoId", true, "DAO_ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Identification = new Property(2, String.class, "identification", false, "IDENTIFICATION");
    }


    public DaoNormalModelDao(DaoConfig config) {
        super(config);
    }

    public DaoNormalModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAO_NORMAL_MODEL\" (" + //
                "\"DAO_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: daoId
                "\"TYPE\" TEXT," + // 1: type
                "\"IDENTIFICATION\" TEXT);"); // 2: identification
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAO_NORMAL_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DaoNormalModel entity) {
        // Clearing first leaves every parameter NULL, so a statement reused for several entities
        // never carries an earlier entity's value into a field that is null now.
        stmt.clearBindings();

        Long daoId = entity.getDaoId();
        // A null key is left unbound, and SQLite then assigns the next row id to the INTEGER
        // PRIMARY KEY AUTOINCREMENT column.
        if (daoId != null) {
            stmt.bindLong(1, daoId);
        }

        String type = entity.getType();
        if (type != null) {
            // Bind indices are 1-based: the Property with ordinal n binds at n + 1, e.g. Type
            // (ordinal 1) at index 2.
            stmt.bindString(2, type);
        }

        String identification = entity.getIdentification();
        if (identification != null) {
            stmt.bindString(3, identification);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DaoNormalModel entity) {
        stmt.clearBindings();

        Long daoId = entity.getDaoId();
        if (daoId != null) {
            stmt.bindLong(1, daoId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String identification = entity.getIdentification();
        if (identification != null) {
            stmt.bindString(3, identification);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3 the key comes
        // from column 3, type from 4 and identification from 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DaoNormalModel readEntity(Cursor cursor, int offset) {
        DaoNormalModel entity = new DaoNormalModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // daoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // identification
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DaoNormalModel entity, int offset) {
        // Refreshes an existing entity in place through its setters, using the same column layout
        // as the constructor form above.
        entity.setDaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdentification(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(DaoNormalModel entity, long rowId) {
        // Writes SQLite's row id back as the key; e.g. the first insert into a new table gives the
        // entity daoId 1 and returns 1.
        entity.setDaoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DaoNormalModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DaoNormalModel entity) {
        // True once daoId is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getDaoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are mutable through their setters, which updateKeyAfterInsert and the in-place
        // readEntity rely on.
        return true;
    }

}
