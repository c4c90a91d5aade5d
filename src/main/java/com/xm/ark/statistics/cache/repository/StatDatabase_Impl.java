/*
 * Room database implementation for table_stat_event at schema version 1. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, opens and validates the schema, and statDao lazily
 * builds one StatDaoImpl per database. clearAllTables is separate maintenance and refuses to run
 * on the main thread.
 */
package com.xm.ark.statistics.cache.repository;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatDatabase_Impl extends StatDatabase {

    /**
     * Cached DAO, created on first statDao call and reused after that.
     */
    private volatile StatDao statDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the schema version Room stores in the file, and the two strings passed last
        // are the identity hashes it compares to detect a changed schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Runs four statements on a brand new file; any change to the entity must be matched
            // here and in onValidateSchema.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // Room calls this when a destructive migration drops the schema, then each registered
            // callback is told via onDestructiveMigration.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(StringDecoder.decode(""));
                // The callback list can be null when the builder registered none, as
                // StatDatabaseHolder's builder does.
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
                if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
            }

            // Runs after createAllTables, so callbacks see the finished tables.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // The connection is stored and the invalidation tracker initialised before callbacks
            // run, so queries made from those callbacks already have a working database.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before any migration, as Room requires
                // for every schema.
                DBUtil.dropFtsSyncTriggers(_db);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // Builds the expected table description, reads the real one from the file and compares
            // them; a mismatch returns false with both descriptions in the message, and Room then
            // fails the open.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Seven columns, no foreign keys and one index describe the expected table.
                final HashMap<String, TableInfo.Column> _columnsTableStatEvent = new HashMap<String, TableInfo.Column>(7);
                // Column arguments are name, type, not-null flag, primary-key position, default
                // and origin, so this first column is not null and the only primary-key column
                // (position 1), while 0 elsewhere means outside the key.
                _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableStatEvent.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableStatEvent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableStatEvent = new HashSet<TableInfo.Index>(1);
                // The true flag makes this single-column index unique, so an insert that clashes
                // on it is replaced under the REPLACE strategy in StatDao.
                _indicesTableStatEvent.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));
                final TableInfo _infoTableStatEvent = new TableInfo(StringDecoder.decode(""), _columnsTableStatEvent, _foreignKeysTableStatEvent, _indicesTableStatEvent);
                final TableInfo _existingTableStatEvent = TableInfo.read(_db, StringDecoder.decode(""));
                // Equality covers columns, foreign keys and indices, so any drift in any of them
                // fails validation.
                if (!_infoTableStatEvent.equals(_existingTableStatEvent)) {
                    final RoomOpenHelper.ValidationResult _validation = new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoTableStatEvent + StringDecoder.decode("") + _existingTableStatEvent);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return _validation;
                }
                final RoomOpenHelper.ValidationResult _validation = new RoomOpenHelper.ValidationResult(true, null);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return _validation;
            }
        }, StringDecoder.decode(""), StringDecoder.decode(""));
        // The name comes from the builder configuration, which is the file name StatDatabaseHolder
        // composed.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps mean no shadow tables and no views, so the tracker watches only the table
        // named by its last argument.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        final InvalidationTracker _invalidationTrackerTmp = new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {
        }
        return _invalidationTrackerTmp;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed on the
        // builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The statement runs in a transaction so that a failure rolls it back instead of
            // leaving the table half cleared.
            super.beginTransaction();
            _db.execSQL(StringDecoder.decode(""));
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally keeps the connection usable even when the
            // statement throws.
            super.endTransaction();
            // Runs only after the transaction has ended, and the cursor is closed straight away
            // since only the query's side effect matters.
            _db.query(StringDecoder.decode("")).close();
            // Skipped while an enclosing transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL(StringDecoder.decode(""));
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations exist for this schema, so Room gets an empty list.
        final List<Migration> _autoMigrations = Arrays.asList();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return _autoMigrations;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means Room needs no auto-migration spec instances from the builder.
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return _autoMigrationSpecs;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room reads this map to learn which type converter classes each DAO needs; StatDao's list
        // comes from StatDaoImpl.getEntityClasses().
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(StatDao.class, StatDaoImpl.getEntityClasses());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return _typeConvertersMap;
    }

    @Override
    public StatDao statDao() {
        // Fast path without locking once the DAO exists.
        if (statDao != null) {
            if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                System.out.println("code to eat roast chicken");
            }
            return statDao;
        } else {
            // Re-checks under the database's own lock so two racing threads still end up sharing
            // one StatDaoImpl.
            synchronized (this) {
                if (statDao == null) {
                    statDao = new StatDaoImpl(this);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return statDao;
            }
        }
    }
}
