/*
 * Sets up greenDAO storage for the feed and region tables by registering both DAO classes and
 * creating or dropping their tables together. It hands out DaoSession objects that share its
 * database and DAO config map. The nested helpers open the SQLite file at SCHEMA_VERSION.
 * DevOpenHelper handles any version change by dropping and recreating every table, so stored rows
 * do not survive an upgrade.
 */
package com.lorverio.core.model.feed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorverio.core.model.system.RegionDao;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Android's open helper compares this with the version stored in the database file. Raising
     * it, for example from 9 to 10, makes existing installs run onUpgrade.
     */
    public static final int SCHEMA_VERSION = 9;

    /**
     * The flag is passed unchanged to each DAO. Any new entity DAO must be added here and in
     * dropAllTables so that create and drop stay symmetric.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        FeedDao.createTable(db, ifNotExists);
        RegionDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        FeedDao.dropTable(db, ifExists);
        RegionDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a new DevOpenHelper and opens the database writable. The returned session
     * uses the Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.greendao.database.Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        return daoSession;
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Both DAO classes must be registered here, because DaoSession looks each config up in
     * daoConfigMap by class.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FeedDao.class);
        registerDaoClass(RegionDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * The helper is abstract and leaves onUpgrade to subclasses, so each concrete helper decides
     * how to migrate.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only when the file has no schema yet, so the tables are created
            // without the if-not-exists check.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping first matters, because onCreate then calls createAllTables(db, false)
            // against an empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
