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

import com.google.android.gms.internal.mlkit_translate.cb;

import app.billing.dao.ProductSource;
import app.billing.dao.SubscriptionDaoImpl;

import h1.h_2;
import h1.m_2;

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
    public h_2 d() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only the subscriptions table is named; shadow-table and view maps are empty.
        return new h_2(this, _shadowTablesMap, _viewTables, "subscriptions");
    }

    @Override
    public l1.c_2 e(h1.b_2 configuration) {
        m_2 _openCallback = new m_2(configuration, new m_2.a_2(6) {
            @Override
            public void a(l1.b_2 _db) {
                // Every column here has a matching entry in g(), with NOT NULL mirrored as true;
                // adding or changing a column in only one place makes g() report a mismatch.
                _db.z("CREATE TABLE IF NOT EXISTS `subscriptions` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriptionStatusJson` TEXT, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `product` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `willRenew` INTEGER NOT NULL, `activeUntilMillisec` INTEGER NOT NULL, `isGracePeriod` INTEGER NOT NULL, `isAccountHold` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, `autoResumeTimeMillis` INTEGER NOT NULL)");
                _db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This literal is repeated as the first string passed to the m_2 constructor
                // below; the two are kept identical.
                _db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b1d324adcd63270368dd9d3c2e08211')");
            }

            @Override
            public void b(l1.b_2 _db) {
                // room_master_table survives this drop; only subscriptions is removed.
                _db.z("DROP TABLE IF EXISTS `subscriptions`");
                // The loop only asserts that each entry of g is non-null, throwing
                // NullPointerException on a null one.
                List<?> _callbacks = SubscriptionPurchasesDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(SubscriptionPurchasesDatabase_Impl.this.g
                                        .get(_i));
                    }
                }
            }

            @Override
            public void c(l1.b_2 _db) {
                List<?> _callbacks = SubscriptionPurchasesDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(SubscriptionPurchasesDatabase_Impl.this.g
                                        .get(_i));
                    }
                }
            }

            @Override
            public void d(l1.b_2 _db) {
                // Field a is set first, so n(_db) and the checks that follow run with the opened
                // database already recorded.
                SubscriptionPurchasesDatabase_Impl.this.a = _db;
                SubscriptionPurchasesDatabase_Impl.this.n(_db);
                List<?> _callbacks = SubscriptionPurchasesDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(SubscriptionPurchasesDatabase_Impl.this.g
                                        .get(_i));
                    }
                }
            }

            @Override
            public void e(l1.b_2 _db) {
            }

            @Override
            public void f(l1.b_2 _db) {
                // Delegates entirely to cb.h with the same database.
                cb.h(_db);
            }

            @Override
            public m_2.b_2 g(l1.b_2 _db) {
                // Capacity 14 matches the fourteen columns put below.
                HashMap<String, j1.a_2.a_3> _columnsSubscriptions = new HashMap<>(14);
                // primaryKey alone has primary-key position 1; every other entry has 0.
                _columnsSubscriptions.put("primaryKey", new j1.a_2.a_3("primaryKey", "INTEGER", true, 1, null, 1));
                // The three TEXT columns (subscriptionStatusJson, product, purchaseToken) have no
                // NOT NULL in the CREATE statement, so their flag is false; all INTEGER columns
                // get true.
                _columnsSubscriptions.put("subscriptionStatusJson", new j1.a_2.a_3("subscriptionStatusJson", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("subAlreadyOwned", new j1.a_2.a_3("subAlreadyOwned", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("isLocalPurchase", new j1.a_2.a_3("isLocalPurchase", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("product", new j1.a_2.a_3("product", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("purchaseToken", new j1.a_2.a_3("purchaseToken", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("isEntitlementActive", new j1.a_2.a_3("isEntitlementActive", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("willRenew", new j1.a_2.a_3("willRenew", "INTEGER", true, 0, null, 1));
                // The two millisecond columns are plain INTEGER NOT NULL, the same as the
                // boolean-style flags.
                _columnsSubscriptions.put("activeUntilMillisec", new j1.a_2.a_3("activeUntilMillisec", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("isGracePeriod", new j1.a_2.a_3("isGracePeriod", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("isAccountHold", new j1.a_2.a_3("isAccountHold", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("isPaused", new j1.a_2.a_3("isPaused", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("isAcknowledged", new j1.a_2.a_3("isAcknowledged", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("autoResumeTimeMillis", new j1.a_2.a_3("autoResumeTimeMillis", "INTEGER", true, 0, null, 1));
                HashSet<j1.a_2.b_2> _foreignKeysSubscriptions = new HashSet<>(0);
                HashSet<j1.a_2.d_2> _indicesSubscriptions = new HashSet<>(0);
                j1.a_2 _infoSubscriptions = new j1.a_2("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
                // Reads the schema the database really has, so equals compares it with the
                // expected one.
                j1.a_2 _existingSubscriptions = j1.a_2.a(_db, "subscriptions");
                if (!_infoSubscriptions.equals(_existingSubscriptions)) {
                    // Any difference fails the check; for example, a live subscriptionStatusJson
                    // declared NOT NULL differs in its flag and appears differently under Expected
                    // and Found.
                    return new m_2.b_2(false, "subscriptions(com.dranelin.picklight.billing.data.subscriptions.SubscriptionStatus).\n Expected:\n" + _infoSubscriptions + "\n Found:\n" + _existingSubscriptions);
                }
                return new m_2.b_2(true, null);
            }
        }, "1b1d324adcd63270368dd9d3c2e08211", "66d6305e51aa3e2181b350691918f5a5");
        // The builder starts from configuration.a and takes configuration.b and the open callback
        // before it is built.
        l1.c_2.b_2.a_2 _sqliteConfigBuilder = l1.c_2.b_2.a(configuration.a);
        _sqliteConfigBuilder.b = configuration.b;
        _sqliteConfigBuilder.c = _openCallback;
        l1.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
        // configuration.c.d turns the assembled config into the l1.c_2 returned here.
        return configuration.c
                .d(_sqliteConfig);
    }

    @Override
    public List<i1.a_2> f(Map<Class<Object>, Object> autoMigrationSpecs) {
        // No migrations are supplied; the list is always empty.
        return Arrays.asList(new i1.a_2[0]);
    }

    @Override
    public Set<Class<Object>> i() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> j() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(ProductSource.class, Collections.emptyList());
        return _typeConvertersMap;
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
