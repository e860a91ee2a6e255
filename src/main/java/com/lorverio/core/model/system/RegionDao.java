/*
 * Maps Region objects to the REGION SQLite table through greenDAO. createTable and dropTable
 * manage the schema. The two bindValues overloads write the four fields into statement parameters
 * 1 to 4, and readEntity reads them back from cursor columns offset through offset+3. The CREATE
 * statement, the bind indices, the cursor offsets and the Properties ordinals share one column
 * order, so a change to one needs the same change to all. The key type is Void, so the key methods
 * return null or false.
 */
package com.lorverio.core.model.system;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorverio.core.model.feed.DaoSession;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

public class RegionDao extends AbstractDao<Region, Void> {

    public static final String TABLENAME = "REGION";

    public RegionDao(DaoConfig config) {
        super(config);
    }
    
    public RegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it against an
        // existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REGION\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"REGION_ID\" INTEGER," + // 1: region_id
                "\"PARENT_ID\" INTEGER," + // 2: parent_id
                "\"NAME\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // IF EXISTS lets dropping a missing table pass without error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Region entity) {
        // Clearing first stops values from an earlier entity from staying bound. A null field
        // leaves its parameter unbound, which SQLite reads as NULL.
        stmt.clearBindings();
 
        // Statement parameters count from 1, so id goes to 1 and name to 4.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(2, region_id);
        }
 
        Integer parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(3, parent_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement; both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Region entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(2, region_id);
        }
 
        Integer parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(3, parent_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Region readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so a cursor whose Region columns start at 5 reads
        // id at 5 and name at 8. A SQL NULL becomes a null field.
        Region entity = new Region( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // region_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // parent_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Region entity, int offset) {
        // Fills an existing entity in place, using the same offsets and null handling as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRegion_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setParent_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Region entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for every entity, and hasKey answers false, because the key type is Void.
     */
    @Override
    public Void getKey(Region entity) {
        return null;
    }

    @Override
    public boolean hasKey(Region entity) {
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Column properties of the REGION table. */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the column order above, and none is flagged as a primary key.
         */
        public static final Property Id = new Property(0, Long.class, "id", false, "ID");
        public static final Property Region_id = new Property(1, Integer.class, "region_id", false, "REGION_ID");
        public static final Property Parent_id = new Property(2, Integer.class, "parent_id", false, "PARENT_ID");
        public static final Property Name = new Property(3, String.class, "name", false, "NAME");
    }
    
}
