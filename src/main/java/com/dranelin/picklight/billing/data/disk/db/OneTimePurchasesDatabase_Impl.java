/*
 * Opens and checks the SQLite store behind a single oneTimeProductPurchases table. e() passes an
 * m_2 with an anonymous callback to the configured factory. In that callback, a() creates the
 * table plus room_master_table, b() drops it, d() records the opened database, and g() compares
 * the live table with the schema expected here. d() names the table to h_2, f() and i() return
 * empty collections, j() maps ProductStore to no entries, and getOneTimePurchaseDao lazily creates
 * one DAO.
 */
package com.dranelin.picklight.billing.data.disk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing.dao.OneTimeProductDaoImpl;
import app.billing.dao.ProductStore;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class OneTimePurchasesDatabase_Impl extends OneTimePurchasesDatabase {
    /**
     * Volatile, so a DAO set by one thread is seen fully built by others on the lock-free read in
     * getOneTimePurchaseDao.
     */
    public volatile ProductStore purchaseDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // No shadow tables or views are passed, only the one table name.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "oneTimeProductPurchases");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The column list and NOT NULL flags here must agree with the schema built in g(),
                // or g() reports a mismatch for the very table this method created.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `oneTimeProductPurchases` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `isAlreadyOwned` INTEGER NOT NULL, `product` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, `isConsumed` INTEGER NOT NULL, `quantity` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This literal is the same string passed first to the m_2 constructor below; the
                // two are kept identical.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89b017c3fb9e7cd7439bd5f54ad6b350')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the purchases table; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `oneTimeProductPurchases`");
                // The loop only checks each entry of g for null, throwing NullPointerException on
                // a null one; it does nothing else with them.
                List<?> _callbacks = OneTimePurchasesDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(OneTimePurchasesDatabase_Impl.this.mCallbacks
                                        .get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<?> _callbacks = OneTimePurchasesDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(OneTimePurchasesDatabase_Impl.this.mCallbacks
                                        .get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Field a is set before n(_db) and the callback checks run, so those steps already
                // see the opened database.
                OneTimePurchasesDatabase_Impl.this.mDatabase = _db;
                OneTimePurchasesDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<?> _callbacks = OneTimePurchasesDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(OneTimePurchasesDatabase_Impl.this.mCallbacks
                                        .get(_i));
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Delegates entirely to cb.h with the same database.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 9 matches the nine columns put below.
                HashMap<String, TableInfo.Column> _columnsOneTimeProductPurchases = new HashMap<>(9);
                // Only primaryKey gets primary-key position 1; all others get 0. Columns declared
                // NOT NULL get true, so product and purchaseToken, the only TEXT columns, get
                // false.
                _columnsOneTimeProductPurchases.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
                _columnsOneTimeProductPurchases.put("isLocalPurchase", new TableInfo.Column("isLocalPurchase", "INTEGER", true, 0, null, 1));
                _columnsOneTimeProductPurchases.put("isAlreadyOwned", new TableInfo.Column("isAlreadyOwned", "INTEGER", true, 0, null, 1));
                _columnsOneTimeProductPurchases.put("product", new TableInfo.Column("product", "TEXT", false, 0, null, 1));
                _columnsOneTimeProductPurchases.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, 1));
                _columnsOneTimeProductPurchases.put("isEntitlementActive", new TableInfo.Column("isEntitlementActive", "INTEGER", true, 0, null, 1));
                _columnsOneTimeProductPurchases.put("isAcknowledged", new TableInfo.Column("isAcknowledged", "INTEGER", true, 0, null, 1));
                _columnsOneTimeProductPurchases.put("isConsumed", new TableInfo.Column("isConsumed", "INTEGER", true, 0, null, 1));
                _columnsOneTimeProductPurchases.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysOneTimeProductPurchases = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesOneTimeProductPurchases = new HashSet<>(0);
                TableInfo _infoOneTimeProductPurchases = new TableInfo("oneTimeProductPurchases", _columnsOneTimeProductPurchases, _foreignKeysOneTimeProductPurchases, _indicesOneTimeProductPurchases);
                // Reads the schema the existing database actually has, so equals compares it with
                // the expected one.
                TableInfo _existingOneTimeProductPurchases = TableInfo.read(_db, "oneTimeProductPurchases");
                if (!_infoOneTimeProductPurchases.equals(_existingOneTimeProductPurchases)) {
                    // A mismatch returns false with both schemas in the message; for example, a
                    // table lacking quantity shows that column under Expected but not under Found.
                    return new RoomOpenHelper.ValidationResult(false, "oneTimeProductPurchases(com.dranelin.picklight.billing.data.otps.OneTimeProductPurchaseStatus).\n Expected:\n" + _infoOneTimeProductPurchases + "\n Found:\n" + _existingOneTimeProductPurchases);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "89b017c3fb9e7cd7439bd5f54ad6b350", "f7ed814018ebd57913b2e8028cd12d50");
        // The builder starts from configuration.a and takes configuration.b and the open callback
        // before it is built.
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // configuration.c.d turns the assembled config into the l1.c_2 this method returns.
        return configuration.sqliteOpenHelperFactory
                .create(_sqliteConfig);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No migrations are supplied; the list is always empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(ProductStore.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `oneTimeProductPurchases`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ProductStore getOneTimePurchaseDao() {
        // Fast path: once the DAO exists, callers get it without taking the lock.
        if (this.purchaseDao != null)
            return this.purchaseDao;

        synchronized (this) {
            // Checked again under the lock, so two threads that both passed the first check still
            // create only one OneTimeProductDaoImpl.
            if (this.purchaseDao == null)
                this.purchaseDao = new OneTimeProductDaoImpl(this);
            return this.purchaseDao;
        }
    }
}
