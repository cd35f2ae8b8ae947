/*
 * Opens and checks the SQLite store behind a single oneTimeProductPurchases table. e() passes an
 * m_2 with an anonymous callback to the configured factory. In that callback, a() creates the
 * table plus room_master_table, b() drops it, d() records the opened database, and g() compares
 * the live table with the schema expected here. d() names the table to h_2, f() and i() return
 * empty collections, j() maps ProductStore to no entries, and getOneTimePurchaseDao lazily creates
 * one DAO.
 */
package com.dranelin.picklight.billing.data.disk.db;

import com.google.android.gms.internal.mlkit_translate.cb;

import app.billing.dao.OneTimeProductDaoImpl;
import app.billing.dao.ProductStore;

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

public final class OneTimePurchasesDatabase_Impl extends OneTimePurchasesDatabase {
    /**
     * Volatile, so a DAO set by one thread is seen fully built by others on the lock-free read in
     * getOneTimePurchaseDao.
     */
    public volatile ProductStore purchaseDao;

    @Override
    public h_2 d() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // No shadow tables or views are passed, only the one table name.
        return new h_2(this, _shadowTablesMap, _viewTables, "oneTimeProductPurchases");
    }

    @Override
    public l1.c_2 e(h1.b_2 configuration) {
        m_2 _openCallback = new m_2(configuration, new m_2.a_2(1) {
            @Override
            public void a(l1.b_2 _db) {
                // The column list and NOT NULL flags here must agree with the schema built in g(),
                // or g() reports a mismatch for the very table this method created.
                _db.z("CREATE TABLE IF NOT EXISTS `oneTimeProductPurchases` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `isAlreadyOwned` INTEGER NOT NULL, `product` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, `isConsumed` INTEGER NOT NULL, `quantity` INTEGER NOT NULL)");
                _db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This literal is the same string passed first to the m_2 constructor below; the
                // two are kept identical.
                _db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89b017c3fb9e7cd7439bd5f54ad6b350')");
            }

            @Override
            public void b(l1.b_2 _db) {
                // Drops only the purchases table; room_master_table is left in place.
                _db.z("DROP TABLE IF EXISTS `oneTimeProductPurchases`");
                // The loop only checks each entry of g for null, throwing NullPointerException on
                // a null one; it does nothing else with them.
                List<?> _callbacks = OneTimePurchasesDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(OneTimePurchasesDatabase_Impl.this.g
                                        .get(_i));
                    }
                }
            }

            @Override
            public void c(l1.b_2 _db) {
                List<?> _callbacks = OneTimePurchasesDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(OneTimePurchasesDatabase_Impl.this.g
                                        .get(_i));
                    }
                }
            }

            @Override
            public void d(l1.b_2 _db) {
                // Field a is set before n(_db) and the callback checks run, so those steps already
                // see the opened database.
                OneTimePurchasesDatabase_Impl.this.a = _db;
                OneTimePurchasesDatabase_Impl.this.n(_db);
                List<?> _callbacks = OneTimePurchasesDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(OneTimePurchasesDatabase_Impl.this.g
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
                // Capacity 9 matches the nine columns put below.
                HashMap<String, j1.a_2.a_3> _columnsOneTimeProductPurchases = new HashMap<>(9);
                // Only primaryKey gets primary-key position 1; all others get 0. Columns declared
                // NOT NULL get true, so product and purchaseToken, the only TEXT columns, get
                // false.
                _columnsOneTimeProductPurchases.put("primaryKey", new j1.a_2.a_3("primaryKey", "INTEGER", true, 1, null, 1));
                _columnsOneTimeProductPurchases.put("isLocalPurchase", new j1.a_2.a_3("isLocalPurchase", "INTEGER", true, 0, null, 1));
                _columnsOneTimeProductPurchases.put("isAlreadyOwned", new j1.a_2.a_3("isAlreadyOwned", "INTEGER", true, 0, null, 1));
                _columnsOneTimeProductPurchases.put("product", new j1.a_2.a_3("product", "TEXT", false, 0, null, 1));
                _columnsOneTimeProductPurchases.put("purchaseToken", new j1.a_2.a_3("purchaseToken", "TEXT", false, 0, null, 1));
                _columnsOneTimeProductPurchases.put("isEntitlementActive", new j1.a_2.a_3("isEntitlementActive", "INTEGER", true, 0, null, 1));
                _columnsOneTimeProductPurchases.put("isAcknowledged", new j1.a_2.a_3("isAcknowledged", "INTEGER", true, 0, null, 1));
                _columnsOneTimeProductPurchases.put("isConsumed", new j1.a_2.a_3("isConsumed", "INTEGER", true, 0, null, 1));
                _columnsOneTimeProductPurchases.put("quantity", new j1.a_2.a_3("quantity", "INTEGER", true, 0, null, 1));
                HashSet<j1.a_2.b_2> _foreignKeysOneTimeProductPurchases = new HashSet<>(0);
                HashSet<j1.a_2.d_2> _indicesOneTimeProductPurchases = new HashSet<>(0);
                j1.a_2 _infoOneTimeProductPurchases = new j1.a_2("oneTimeProductPurchases", _columnsOneTimeProductPurchases, _foreignKeysOneTimeProductPurchases, _indicesOneTimeProductPurchases);
                // Reads the schema the existing database actually has, so equals compares it with
                // the expected one.
                j1.a_2 _existingOneTimeProductPurchases = j1.a_2.a(_db, "oneTimeProductPurchases");
                if (!_infoOneTimeProductPurchases.equals(_existingOneTimeProductPurchases)) {
                    // A mismatch returns false with both schemas in the message; for example, a
                    // table lacking quantity shows that column under Expected but not under Found.
                    return new m_2.b_2(false, "oneTimeProductPurchases(com.dranelin.picklight.billing.data.otps.OneTimeProductPurchaseStatus).\n Expected:\n" + _infoOneTimeProductPurchases + "\n Found:\n" + _existingOneTimeProductPurchases);
                }
                return new m_2.b_2(true, null);
            }
        }, "89b017c3fb9e7cd7439bd5f54ad6b350", "f7ed814018ebd57913b2e8028cd12d50");
        // The builder starts from configuration.a and takes configuration.b and the open callback
        // before it is built.
        l1.c_2.b_2.a_2 _sqliteConfigBuilder = l1.c_2.b_2.a(configuration.a);
        _sqliteConfigBuilder.b = configuration.b;
        _sqliteConfigBuilder.c = _openCallback;
        l1.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
        // configuration.c.d turns the assembled config into the l1.c_2 this method returns.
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
        _typeConvertersMap.put(ProductStore.class, Collections.emptyList());
        return _typeConvertersMap;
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
