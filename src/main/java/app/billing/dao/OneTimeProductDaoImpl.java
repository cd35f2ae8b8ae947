/*
 * Stores and reads OneTimeProductPurchase rows in the oneTimeProductPurchases table through Room,
 * implementing ProductStore. The constructor builds two reusable statements on the shared
 * RoomDatabase: an insert-or-replace adapter that maps the nine entity fields to columns, and a
 * delete-all statement. saveProducts and clearProducts run these inside a write transaction off
 * the main thread and suspend the caller until done. observeProducts returns a Flow that re-reads
 * the whole table whenever Room reports that the table changed, so saved or cleared rows reach
 * collectors without an explicit refresh.
 */
package app.billing.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.billing.model.OneTimeProductPurchase;

public final class OneTimeProductDaoImpl implements ProductStore {
    /**
     * Database shared by all three operations; the statements below are bound to it, and its
     * transactions wrap every write.
     */
    public final RoomDatabase __db;
    /**
     * Binds one entity per execution; the parameter order in bind must match the column list in
     * createQuery position for position.
     */
    public final EntityInsertionAdapter<OneTimeProductPurchase> __insertionAdapterOfOneTimeProductPurchase_1;
    public final SharedSQLiteStatement __preparedStmtOfClearProducts;

    public OneTimeProductDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOneTimeProductPurchase_1 = new EntityInsertionAdapter<OneTimeProductPurchase>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, OneTimeProductPurchase purchase) {
                // Index 1 feeds nullif(?, 0), so a primaryKey of 0 is stored as NULL rather than
                // 0. Any other value, say 7, is written as 7 and, under OR REPLACE, replaces a row
                // already holding key 7.
                supportSQLiteStatement.bindLong(1, purchase.primaryKey);
                // SQLite has no boolean type, so flags are written as 1 or 0; observeProducts
                // reads any non-zero value back as true.
                supportSQLiteStatement.bindLong(2, purchase.isLocalPurchase ? 1L : 0L);
                supportSQLiteStatement.bindLong(3, purchase.isAlreadyOwned ? 1L : 0L);
                // Nullable strings need bindNull explicitly; this branch keeps a null product as
                // SQL NULL, which the reader turns back into null.
                if (purchase.product == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, purchase.product);
                }
                if (purchase.purchaseToken == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, purchase.purchaseToken);
                }
                supportSQLiteStatement.bindLong(6, purchase.isEntitlementActive ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, purchase.isAcknowledged ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, purchase.isConsumed ? 1L : 0L);
                supportSQLiteStatement.bindLong(9, purchase.quantity);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `oneTimeProductPurchases` (`primaryKey`,`isLocalPurchase`,`isAlreadyOwned`,`product`,`purchaseToken`,`isEntitlementActive`,`isAcknowledged`,`isConsumed`,`quantity`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        // Reused for every clearProducts call through acquire and release instead of compiling the
        // DELETE each time.
        this.__preparedStmtOfClearProducts = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM oneTimeProductPurchases";
            }
        };
    }

    @Override // app.billing.dao.ProductStore
    public Object saveProducts(final List<OneTimeProductPurchase> list, Continuation<? super Unit> continuation) {
        // The true argument makes Room run the callable in a transaction context on its own
        // executor, suspending the coroutine instead of blocking the caller.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws IOException {
                OneTimeProductDaoImpl.this.__db.assertNotMainThread();
                // All rows of the list go in under one transaction. If any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back the earlier
                // rows too. An empty list commits nothing.
                OneTimeProductDaoImpl.this.__db.beginTransaction();
                try {
                    OneTimeProductDaoImpl.this.__insertionAdapterOfOneTimeProductPurchase_1.insert(list);
                    OneTimeProductDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    OneTimeProductDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.billing.dao.ProductStore
    public Object clearProducts(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // Acquired before the transaction and released in the finally block after
                // endTransaction, so the shared statement is returned even when the DELETE fails.
                SupportSQLiteStatement statement = OneTimeProductDaoImpl.this.__preparedStmtOfClearProducts.acquire();
                OneTimeProductDaoImpl.this.__db.assertNotMainThread();
                OneTimeProductDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    OneTimeProductDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    OneTimeProductDaoImpl.this.__db.endTransaction();
                    OneTimeProductDaoImpl.this.__preparedStmtOfClearProducts.release(statement);
                }
            }
        }, continuation);
    }

    @Override // app.billing.dao.ProductStore
    public Flow<List<OneTimeProductPurchase>> observeProducts() {
        // The query has no bind arguments, hence a size of 0; it is kept for the Flow's lifetime
        // because every re-read reuses it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM oneTimeProductPurchases", 0);
        // false means no transaction is opened for the read; the table name array is what Room
        // watches to decide when to run call again.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"oneTimeProductPurchases"}, new Callable<List<OneTimeProductPurchase>>() {
            @Override // java.util.concurrent.Callable
            public List<OneTimeProductPurchase> call() {
                Cursor cursor = DBUtil.query(OneTimeProductDaoImpl.this.__db, query, false, null);
                try {
                    // Column indexes are looked up by name once per read, so the SELECT * column
                    // order need not match the entity's field order; a missing column throws.
                    int indexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
                    int indexOfIsLocalPurchase = CursorUtil.getColumnIndexOrThrow(cursor, "isLocalPurchase");
                    int indexOfIsAlreadyOwned = CursorUtil.getColumnIndexOrThrow(cursor, "isAlreadyOwned");
                    int indexOfProduct = CursorUtil.getColumnIndexOrThrow(cursor, "product");
                    int indexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken");
                    int indexOfIsEntitlementActive = CursorUtil.getColumnIndexOrThrow(cursor, "isEntitlementActive");
                    int indexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(cursor, "isAcknowledged");
                    int indexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(cursor, "isConsumed");
                    int indexOfQuantity = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
                    // getCount only sizes the list up front; rows are still appended one at a time
                    // in cursor order.
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int primaryKey = cursor.getInt(indexOfPrimaryKey);
                        boolean isLocalPurchase = cursor.getInt(indexOfIsLocalPurchase) != 0;
                        boolean isAlreadyOwned = cursor.getInt(indexOfIsAlreadyOwned) != 0;
                        // isNull is checked first so that a NULL column yields null.
                        String product = cursor.isNull(indexOfProduct) ? null : cursor.getString(indexOfProduct);
                        String purchaseToken = cursor.isNull(indexOfPurchaseToken) ? null : cursor.getString(indexOfPurchaseToken);
                        boolean isEntitlementActive = cursor.getInt(indexOfIsEntitlementActive) != 0;
                        boolean isAcknowledged = cursor.getInt(indexOfIsAcknowledged) != 0;
                        boolean isConsumed = cursor.getInt(indexOfIsConsumed) != 0;
                        int quantity = cursor.getInt(indexOfQuantity);
                        result.add(new OneTimeProductPurchase(primaryKey, isLocalPurchase, isAlreadyOwned, product, purchaseToken, isEntitlementActive, isAcknowledged, isConsumed, quantity));
                    }
                    return result;
                } finally {
                    // Closed in finally so a failure while mapping rows does not leak the cursor.
                    cursor.close();
                }
            }

            @Override // java.lang.Object
            public void finalize() {
                // Returns the query to Room's pool only once this callable is garbage collected,
                // since the Flow may run call many times.
                query.release();
            }
        });
    }
}
