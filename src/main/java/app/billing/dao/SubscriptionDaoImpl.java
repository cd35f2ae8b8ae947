/*
 * Persists subscription ProductDetails in the subscriptions table through Room as the
 * ProductSource implementation. Fourteen entity fields map one-to-one onto columns: the
 * constructor prepares an insert-or-replace adapter for them and a statement that empties the
 * table. cacheProducts writes a whole list in one transaction and clearCache deletes every row;
 * both suspend while Room runs them off the main thread. observeCache hands out a Flow that reruns
 * a full-table SELECT each time Room sees the subscriptions table invalidated, so collectors get
 * fresh lists after each write or clear.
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

import app.billing.model.ProductDetails;

public final class SubscriptionDaoImpl implements ProductSource {
    public final RoomDatabase __db;
    /**
     * The fourteen binds in bind follow the column order of the INSERT text, so adding or moving a
     * column means changing both in step.
     */
    public final EntityInsertionAdapter<ProductDetails> __insertionAdapterOfProductDetails_1;
    public final SharedSQLiteStatement __preparedStmtOfClearCache;

    public SubscriptionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProductDetails_1 = new EntityInsertionAdapter<ProductDetails>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ProductDetails productDetails) {
                // Position 1 goes through nullif(?, 0). A primaryKey of 0 is inserted as NULL,
                // while a non-zero key such as 3 is written as is, and OR REPLACE overwrites any
                // existing row with that key.
                supportSQLiteStatement.bindLong(1, productDetails.primaryKey);
                // subscriptionStatusJson, product and purchaseToken are the nullable text columns;
                // each null is bound as SQL NULL and restored as null by observeCache.
                if (productDetails.subscriptionStatusJson == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, productDetails.subscriptionStatusJson);
                }
                // Flags become 1 or 0, since SQLite stores them as integers.
                supportSQLiteStatement.bindLong(3, productDetails.subAlreadyOwned ? 1L : 0L);
                supportSQLiteStatement.bindLong(4, productDetails.isLocalPurchase ? 1L : 0L);
                if (productDetails.product == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, productDetails.product);
                }
                if (productDetails.purchaseToken == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, productDetails.purchaseToken);
                }
                supportSQLiteStatement.bindLong(7, productDetails.isEntitlementActive ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, productDetails.willRenew ? 1L : 0L);
                // Both time values are bound as full longs and read back with getLong, while
                // primaryKey is read back with getInt.
                supportSQLiteStatement.bindLong(9, productDetails.activeUntilMillisec);
                supportSQLiteStatement.bindLong(10, productDetails.isGracePeriod ? 1L : 0L);
                supportSQLiteStatement.bindLong(11, productDetails.isAccountHold ? 1L : 0L);
                supportSQLiteStatement.bindLong(12, productDetails.isPaused ? 1L : 0L);
                supportSQLiteStatement.bindLong(13, productDetails.isAcknowledged ? 1L : 0L);
                supportSQLiteStatement.bindLong(14, productDetails.autoResumeTimeMillis);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`product`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isGracePeriod`,`isAccountHold`,`isPaused`,`isAcknowledged`,`autoResumeTimeMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Compiled once and recycled through acquire and release across clearCache calls.
        this.__preparedStmtOfClearCache = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM subscriptions";
            }
        };
    }

    @Override // app.billing.dao.ProductSource
    public Object cacheProducts(final List<ProductDetails> list, Continuation<? super Unit> continuation) {
        // With the transaction flag true, Room runs the callable on its transaction executor and
        // the caller suspends until the Unit result is ready.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws IOException {
                SubscriptionDaoImpl.this.__db.assertNotMainThread();
                // One transaction covers the whole list. An exception from any row skips
                // setTransactionSuccessful, so endTransaction undoes the rows already inserted and
                // the table keeps its previous contents.
                SubscriptionDaoImpl.this.__db.beginTransaction();
                try {
                    SubscriptionDaoImpl.this.__insertionAdapterOfProductDetails_1.insert(list);
                    SubscriptionDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SubscriptionDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.billing.dao.ProductSource
    public Object clearCache(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() {
                // The statement is handed back in finally after the transaction ends, whether or
                // not the DELETE succeeded, so later clears can reuse it.
                SupportSQLiteStatement statement = SubscriptionDaoImpl.this.__preparedStmtOfClearCache.acquire();
                SubscriptionDaoImpl.this.__db.assertNotMainThread();
                SubscriptionDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    SubscriptionDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SubscriptionDaoImpl.this.__db.endTransaction();
                    SubscriptionDaoImpl.this.__preparedStmtOfClearCache.release(statement);
                }
            }
        }, continuation);
    }

    @Override // app.billing.dao.ProductSource
    public Flow<List<ProductDetails>> observeCache() {
        // Zero bind arguments; the same query object serves every re-run of the Flow.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM subscriptions", 0);
        // Reads run outside a transaction; Room watches the subscriptions table and invokes call
        // again each time a write invalidates it.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"subscriptions"}, new Callable<List<ProductDetails>>() {
            @Override // java.util.concurrent.Callable
            public List<ProductDetails> call() {
                Cursor cursor = DBUtil.query(SubscriptionDaoImpl.this.__db, query, false, null);
                try {
                    // Indexes come from column names, so the order of SELECT * need not match the
                    // constructor argument order; an absent column makes getColumnIndexOrThrow
                    // throw.
                    int indexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
                    int indexOfSubscriptionStatusJson = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionStatusJson");
                    int indexOfSubAlreadyOwned = CursorUtil.getColumnIndexOrThrow(cursor, "subAlreadyOwned");
                    int indexOfIsLocalPurchase = CursorUtil.getColumnIndexOrThrow(cursor, "isLocalPurchase");
                    int indexOfProduct = CursorUtil.getColumnIndexOrThrow(cursor, "product");
                    int indexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken");
                    int indexOfIsEntitlementActive = CursorUtil.getColumnIndexOrThrow(cursor, "isEntitlementActive");
                    int indexOfWillRenew = CursorUtil.getColumnIndexOrThrow(cursor, "willRenew");
                    int indexOfActiveUntilMillisec = CursorUtil.getColumnIndexOrThrow(cursor, "activeUntilMillisec");
                    int indexOfIsGracePeriod = CursorUtil.getColumnIndexOrThrow(cursor, "isGracePeriod");
                    int indexOfIsAccountHold = CursorUtil.getColumnIndexOrThrow(cursor, "isAccountHold");
                    int indexOfIsPaused = CursorUtil.getColumnIndexOrThrow(cursor, "isPaused");
                    int indexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(cursor, "isAcknowledged");
                    int indexOfAutoResumeTimeMillis = CursorUtil.getColumnIndexOrThrow(cursor, "autoResumeTimeMillis");
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int primaryKey = cursor.getInt(indexOfPrimaryKey);
                        String subscriptionStatusJson = cursor.isNull(indexOfSubscriptionStatusJson) ? null : cursor.getString(indexOfSubscriptionStatusJson);
                        // Any non-zero stored value counts as true, so 1 maps back to true and 0
                        // to false.
                        boolean subAlreadyOwned = cursor.getInt(indexOfSubAlreadyOwned) != 0;
                        boolean isLocalPurchase = cursor.getInt(indexOfIsLocalPurchase) != 0;
                        String product = cursor.isNull(indexOfProduct) ? null : cursor.getString(indexOfProduct);
                        String purchaseToken = cursor.isNull(indexOfPurchaseToken) ? null : cursor.getString(indexOfPurchaseToken);
                        boolean isEntitlementActive = cursor.getInt(indexOfIsEntitlementActive) != 0;
                        boolean willRenew = cursor.getInt(indexOfWillRenew) != 0;
                        // getLong, not getInt, keeps a value like 5000000000, which is above the
                        // int maximum of 2147483647, intact through the round trip.
                        long activeUntilMillisec = cursor.getLong(indexOfActiveUntilMillisec);
                        boolean isGracePeriod = cursor.getInt(indexOfIsGracePeriod) != 0;
                        boolean isAccountHold = cursor.getInt(indexOfIsAccountHold) != 0;
                        boolean isPaused = cursor.getInt(indexOfIsPaused) != 0;
                        boolean isAcknowledged = cursor.getInt(indexOfIsAcknowledged) != 0;
                        long autoResumeTimeMillis = cursor.getLong(indexOfAutoResumeTimeMillis);
                        // Constructor arguments follow the same field order as the columns, giving
                        // one ProductDetails per row in cursor order.
                        result.add(new ProductDetails(primaryKey, subscriptionStatusJson, subAlreadyOwned, isLocalPurchase, product, purchaseToken, isEntitlementActive, willRenew, activeUntilMillisec, isGracePeriod, isAccountHold, isPaused, isAcknowledged, autoResumeTimeMillis));
                    }
                    return result;
                } finally {
                    // Closed in finally even when reading a row throws.
                    cursor.close();
                }
            }

            @Override // java.lang.Object
            public void finalize() {
                // Releases the pooled query only when the callable itself is garbage collected,
                // because the Flow reuses it on every re-read.
                query.release();
            }
        });
    }
}
