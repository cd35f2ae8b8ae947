/*
 * Records the application in a static instance, starts crash reporting and serves as the place
 * that builds billing objects. Each getter creates its object on first use with double-checked
 * locking on that class's companion and stores it in the class's static instance, so later calls
 * return the same object. billingRepository assembles two Room databases, a local data source, the
 * membership holder and the billing client lifecycle, in that dependency order.
 */
package com.dranelin.picklight

import android.app.Application
import androidx.room.Room
import com.dranelin.picklight.billing.data.BillingRepository
import com.dranelin.picklight.billing.data.disk.db.BillingLocalDataSource
import com.dranelin.picklight.billing.data.disk.db.OneTimePurchasesDatabase
import com.dranelin.picklight.billing.data.disk.db.SubscriptionPurchasesDatabase
import com.dranelin.picklight.billing.gpbl.BillingClientLifecycle
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.membership.FakeMembershipRepository
import app.membership.MembershipHolder

class PickLightApp : Application() {

    companion object {
        /**
         * This is assigned in onCreate, and reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: PickLightApp
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        app.AppContextHolder.app = this
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)
    }

    /**
     * The getter runs on every access. The first null check needs no lock, and the second check
     * inside synchronized keeps two threads from both constructing.
     */
    val billingClientLifecycle: BillingClientLifecycle
        get() = BillingClientLifecycle.instance ?: synchronized(BillingClientLifecycle) {
            BillingClientLifecycle.instance ?: BillingClientLifecycle(this).also {
                BillingClientLifecycle.instance = it
            }
        }

    /**
     * The repository is resolved first because the holder wraps it; once the holder exists, the
     * repository lookup still runs but its result is not used.
     */
    val billingDataStore: MembershipHolder
        get() {
            val repository = FakeMembershipRepository.instance ?: synchronized(FakeMembershipRepository) {
                FakeMembershipRepository.instance ?: FakeMembershipRepository().also {
                    FakeMembershipRepository.instance = it
                }
            }
            return MembershipHolder.instance ?: synchronized(MembershipHolder) {
                MembershipHolder.instance ?: MembershipHolder(repository).also {
                    MembershipHolder.instance = it
                }
            }
        }

    val billingRepository: BillingRepository
        get() {
            // Room
            val subscriptionDatabase = SubscriptionPurchasesDatabase.instance ?: synchronized(SubscriptionPurchasesDatabase) {
                // fallbackToDestructiveMigration makes Room drop and recreate the tables when the
                // schema version changes without a migration, so stored subscription rows are lost
                // in that case.
                SubscriptionPurchasesDatabase.instance ?: Room.databaseBuilder(applicationContext,
                    SubscriptionPurchasesDatabase::class.java, "subscriptions-db")
                    .fallbackToDestructiveMigration()
                    .build().also {
                        SubscriptionPurchasesDatabase.instance = it
                    }
            }
            val subscriptionDao = subscriptionDatabase.subscriptionDao
            val oneTimePurchaseDatabase = OneTimePurchasesDatabase.instance ?: synchronized(OneTimePurchasesDatabase) {
                // One-time purchases live in a separate database file with the same
                // destructive-migration rule.
                OneTimePurchasesDatabase.instance ?: Room.databaseBuilder(applicationContext,
                    OneTimePurchasesDatabase::class.java, "otps-db")
                    .fallbackToDestructiveMigration()
                    .build().also {
                        OneTimePurchasesDatabase.instance = it
                    }
            }
            val oneTimePurchaseDao = oneTimePurchaseDatabase.oneTimePurchaseDao
            // Get instance of local data source
            val billingLocalDataSource = BillingLocalDataSource.instance ?: synchronized(BillingLocalDataSource) {
                BillingLocalDataSource.instance ?: BillingLocalDataSource(subscriptionDao, oneTimePurchaseDao).also {
                    BillingLocalDataSource.instance = it
                }
            }
            // Get instance of datastore
            val billingDataStore = billingDataStore
            // Get billing client lifecycle
            val billingClientLifecycle = billingClientLifecycle
            // A new scope is made on every call, but only the call that constructs the repository
            // passes it on; the others discard it.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            return BillingRepository.instance ?: synchronized(BillingRepository) {
                BillingRepository.instance ?: BillingRepository(billingLocalDataSource, billingDataStore,
                    billingClientLifecycle, scope).also {
                    BillingRepository.instance = it
                }
            }
        }
}
