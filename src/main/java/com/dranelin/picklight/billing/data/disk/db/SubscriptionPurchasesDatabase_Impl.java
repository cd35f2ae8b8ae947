/*
 * Opens and checks the SQLite store behind a single subscriptions table, following the same
 * pattern as the one-time purchases store. e() passes an m_2 with an anonymous callback to the
 * configured factory. In that callback, a() creates the table and room_master_table, b() drops the
 * table, and d() stores the opened database before n runs. g() compares the live fourteen-column
 * schema with the one expected here. d() names the table to h_2, f() and i() return empty
 * collections, j() maps ProductSource to no entries, and getSubscriptionDao lazily builds the
 * single DAO.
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

import app.billing.dao.ProductSource;
import app.billing.dao.SubscriptionDaoImpl;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SubscriptionPurchasesDatabase_Impl extends SubscriptionPurchasesDatabase {
    /**
     * Volatile, so the lock-free first read in getSubscriptionDao sees a fully constructed DAO
     * once another thread has set it.
     */
    public volatile ProductSource subscriptionDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only the subscriptions table is named; shadow-table and view maps are empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscriptions");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column here has a matching entry in g(), with NOT NULL mirrored as true;
                // adding or changing a column in only one place makes g() report a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriptionStatusJson` TEXT, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `product` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `willRenew` INTEGER NOT NULL, `activeUntilMillisec` INTEGER NOT NULL, `isGracePeriod` INTEGER NOT NULL, `isAccountHold` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, `autoResumeTimeMillis` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This literal is repeated as the first string passed to the m_2 constructor
                // below; the two are kept identical.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b1d324adcd63270368dd9d3c2e08211')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // room_master_table survives this drop; only subscriptions is removed.
                _db.execSQL("DROP TABLE IF EXISTS `subscriptions`");
                // The loop only asserts that each entry of g is non-null, throwing
                // NullPointerException on a null one.
                List<?> _callbacks = SubscriptionPurchasesDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(SubscriptionPurchasesDatabase_Impl.this.mCallbacks
                                        .get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<?> _callbacks = SubscriptionPurchasesDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(SubscriptionPurchasesDatabase_Impl.this.mCallbacks
                                        .get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Field a is set first, so n(_db) and the checks that follow run with the opened
                // database already recorded.
                SubscriptionPurchasesDatabase_Impl.this.mDatabase = _db;
                SubscriptionPurchasesDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<?> _callbacks = SubscriptionPurchasesDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(SubscriptionPurchasesDatabase_Impl.this.mCallbacks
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
                // Capacity 14 matches the fourteen columns put below.
                HashMap<String, TableInfo.Column> _columnsSubscriptions = new HashMap<>(14);
                // primaryKey alone has primary-key position 1; every other entry has 0.
                _columnsSubscriptions.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
                // The three TEXT columns (subscriptionStatusJson, product, purchaseToken) have no
                // NOT NULL in the CREATE statement, so their flag is false; all INTEGER columns
                // get true.
                _columnsSubscriptions.put("subscriptionStatusJson", new TableInfo.Column("subscriptionStatusJson", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("subAlreadyOwned", new TableInfo.Column("subAlreadyOwned", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("isLocalPurchase", new TableInfo.Column("isLocalPurchase", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("product", new TableInfo.Column("product", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("isEntitlementActive", new TableInfo.Column("isEntitlementActive", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("willRenew", new TableInfo.Column("willRenew", "INTEGER", true, 0, null, 1));
                // The two millisecond columns are plain INTEGER NOT NULL, the same as the
                // boolean-style flags.
                _columnsSubscriptions.put("activeUntilMillisec", new TableInfo.Column("activeUntilMillisec", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("isGracePeriod", new TableInfo.Column("isGracePeriod", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("isAccountHold", new TableInfo.Column("isAccountHold", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("isPaused", new TableInfo.Column("isPaused", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("isAcknowledged", new TableInfo.Column("isAcknowledged", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("autoResumeTimeMillis", new TableInfo.Column("autoResumeTimeMillis", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptions = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSubscriptions = new HashSet<>(0);
                TableInfo _infoSubscriptions = new TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
                // Reads the schema the database really has, so equals compares it with the
                // expected one.
                TableInfo _existingSubscriptions = TableInfo.read(_db, "subscriptions");
                if (!_infoSubscriptions.equals(_existingSubscriptions)) {
                    // Any difference fails the check; for example, a live subscriptionStatusJson
                    // declared NOT NULL differs in its flag and appears differently under Expected
                    // and Found.
                    return new RoomOpenHelper.ValidationResult(false, "subscriptions(com.dranelin.picklight.billing.data.subscriptions.SubscriptionStatus).\n Expected:\n" + _infoSubscriptions + "\n Found:\n" + _existingSubscriptions);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1b1d324adcd63270368dd9d3c2e08211", "66d6305e51aa3e2181b350691918f5a5");
        // The builder starts from configuration.a and takes configuration.b and the open callback
        // before it is built.
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // configuration.c.d turns the assembled config into the l1.c_2 returned here.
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
        _typeConvertersMap.put(ProductSource.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `subscriptions`");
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
    public ProductSource getSubscriptionDao() {
        // Fast path: once the DAO exists it is returned without locking.
        if (this.subscriptionDao != null)
            return this.subscriptionDao;

        synchronized (this) {
            // Rechecked under the lock, so threads racing past the first check still create only
            // one SubscriptionDaoImpl.
            if (this.subscriptionDao == null)
                this.subscriptionDao = new SubscriptionDaoImpl(this);
            return this.subscriptionDao;
        }
    }
}
