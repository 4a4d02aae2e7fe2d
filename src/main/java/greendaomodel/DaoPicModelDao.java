/*
 * Maps DaoPicModel entities to DAO_PIC_MODEL rows for greenDAO. Each row has an auto-increment
 * Long key, a required int id and six nullable text columns. The Properties ordinals, the CREATE
 * TABLE order, the bind indices (ordinal + 1) and the cursor offsets (offset + ordinal) all follow
 * the same eight-column layout, so adding or moving a column means changing all four together.
 * greenDAO fills insert and update statements through bindValues and builds or refreshes entities
 * from query cursors through readEntity. It then stores the generated row id back into the entity
 * through updateKeyAfterInsert.
 */
package greendaomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ixtalin.greendaolibrary.model.DaoPicModel;

/**
 * DAO for table "DAO_PIC_MODEL".
 * <p>
 * 按greenDAO生成器的格式手写（实体见DaoPicModel）。
 */
public class DaoPicModelDao extends AbstractDao<DaoPicModel, Long> {

    public static final String TABLENAME = "DAO_PIC_MODEL";

    /**
     * Properties of entity DaoPicModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DaoId = new Property(0, Long.class, "daoId", true, "DAO_ID");
        /**
         * id is the only property with a primitive type, and it maps to a NOT NULL column.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Identification = new Property(2, String.class, "identification", false, "IDENTIFICATION");
        public final static Property LocalPicName = new Property(3, String.class, "localPicName", false, "LOCAL_PIC_NAME");
        public final static Property PicUrl = new Property(4, String.class, "picUrl", false, "PIC_URL");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property LocalPicPath = new Property(6, String.class, "localPicPath", false, "LOCAL_PIC_PATH");
        /**
         * Ordinal 7 is the last column, so a row read at offset k spans cursor columns k through k
         * + 7.
         */
        public final static Property JsonString = new Property(7, String.class, "jsonString", false, "JSON_STRING");
    }


    public DaoPicModelDao(DaoConfig config) {
        super(config);
    }

    public DaoPicModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAO_PIC_MODEL\" (" + //
                "\"DAO_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: daoId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"IDENTIFICATION\" TEXT," + // 2: identification
                "\"LOCAL_PIC_NAME\" TEXT," + // 3: localPicName
                "\"PIC_URL\" TEXT," + // 4: picUrl
                "\"TYPE\" TEXT," + // 5: type
                "\"LOCAL_PIC_PATH\" TEXT," + // 6: localPicPath
                "\"JSON_STRING\" TEXT);"); // 7: jsonString
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAO_PIC_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DaoPicModel entity) {
        // Clearing first resets all eight parameters to NULL, so a statement reused across
        // entities does not keep an earlier entity's string in a field that is null now.
        stmt.clearBindings();

        Long daoId = entity.getDaoId();
        if (daoId != null) {
            // Without a key the parameter stays NULL and SQLite generates the next row id.
            stmt.bindLong(1, daoId);
        }
        // Bound with no null check, because the field is a primitive int and the column is NOT
        // NULL; an entity with id 0 stores 0.
        stmt.bindLong(2, entity.getId());

        String identification = entity.getIdentification();
        if (identification != null) {
            // Each nullable text field is bound only when present, at index ordinal + 1; e.g.
            // identification (ordinal 2) goes to 3 and jsonString (ordinal 7) to 8.
            stmt.bindString(3, identification);
        }

        String localPicName = entity.getLocalPicName();
        if (localPicName != null) {
            stmt.bindString(4, localPicName);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String localPicPath = entity.getLocalPicPath();
        if (localPicPath != null) {
            stmt.bindString(7, localPicPath);
        }

        String jsonString = entity.getJsonString();
        if (jsonString != null) {
            stmt.bindString(8, jsonString);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DaoPicModel entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type;
        // the two overloads must stay in step with each other and with the column order.
        stmt.clearBindings();

        Long daoId = entity.getDaoId();
        if (daoId != null) {
            stmt.bindLong(1, daoId);
        }
        stmt.bindLong(2, entity.getId());

        String identification = entity.getIdentification();
        if (identification != null) {
            stmt.bindString(3, identification);
        }

        String localPicName = entity.getLocalPicName();
        if (localPicName != null) {
            stmt.bindString(4, localPicName);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String localPicPath = entity.getLocalPicPath();
        if (localPicPath != null) {
            stmt.bindString(7, localPicPath);
        }

        String jsonString = entity.getJsonString();
        if (jsonString != null) {
            stmt.bindString(8, jsonString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DaoPicModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order; e.g. at offset 2 the id comes from
        // column 3 and jsonString from column 9.
        DaoPicModel entity = new DaoPicModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // daoId
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // identification
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localPicName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // localPicPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // jsonString
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DaoPicModel entity, int offset) {
        // Refreshes an existing entity field by field through its setters, from the same column
        // layout as the constructor form above.
        entity.setDaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // id is read with getInt and no null check, matching the NOT NULL column.
        entity.setId(cursor.getInt(offset + 1));
        entity.setIdentification(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPicName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocalPicPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJsonString(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(DaoPicModel entity, long rowId) {
        // Stores the row id SQLite assigned back into the entity, so later updates and deletes
        // find the row by daoId.
        entity.setDaoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DaoPicModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DaoPicModel entity) {
        // True once daoId is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getDaoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are mutable through their setters, which updateKeyAfterInsert and the in-place
        // readEntity depend on.
        return true;
    }

}
