/*
 * The billing jobs under Robolectric, against the Play Billing stand-in: the catalogue's lifetime
 * product is found and priced, an unpaid purchase leaves the user a non-member, and a purchase the
 * test sets paid (PlayStoreStandIn.answerPaid = true) makes the user a member, stores the order id
 * and is acknowledged; the search screen's model then stores the member flag (is_vip). An owned
 * subscription stays known through setup's one-time purchases query, a failed query and a
 * lifetime purchase, and acknowledging it while disconnected connects again.
 */
package com.dranelin.picklight.billing

import android.content.Context
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModelProvider
import app.billing.ProductItem
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.t_2
import com.dranelin.picklight.PickLightApp
import com.dranelin.picklight.R
import com.dranelin.picklight.media.QueryImageModel
import com.dranelin.picklight.setting.SettingActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import prefs.PreferenceStores
import settings.dataStore
import settings.isVipKey

@RunWith(RobolectricTestRunner::class)
// Native graphics decode the photos for indexing.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class BillingTest {

    private val app get() = RuntimeEnvironment.getApplication() as PickLightApp

    @Before
    fun showLogs() {
        ShadowLog.stream = System.out
    }

    @After
    fun tearDown() {
        PlayStoreStandIn.reset()
    }

    /** Runs the main looper until the condition holds (billing answers come from other threads). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun subscriptionPanelAndPurchases() {
        // The search screen connects the billing client; here the settings screen's lifecycle does.
        val controller = Robolectric.buildActivity(SettingActivity::class.java)
        controller.get().lifecycle.addObserver(app.billingClientLifecycle)
        val activity = controller.setup().get()
        val price = { activity.findViewById<TextView>(R.id.price_text)!!.text.toString() }
        val searchesLeft = { activity.findViewById<TextView>(R.id.available_search_count_text)!!.text.toString() }

        // The catalogue's lifetime product and its price.
        waitFor("the price") { price() == "$4.99" }
        val item = app.billingClientLifecycle.memberLifetimeDetails.value as ProductItem.ProductDetailsItem
        assertEquals("member_lifetime", item.getProductId())
        assertEquals("10", searchesLeft())

        // Unpaid: the flow is launched, the store answers that the user cancelled, nothing is owned.
        activity.findViewById<View>(R.id.test)!!.performClick()
        waitFor("the billing flow") { PlayStoreStandIn.buyRequests == 1 }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(app.billingClientLifecycle.lifetimePurchasesFlow.value.isEmpty())
        assertFalse(runBlocking { app.billingRepository.purchaseFlow.first() })
        assertEquals("10", searchesLeft())

        // Paid (set by this test only): the purchase is reported, the user becomes a member.
        PlayStoreStandIn.answerPaid = true
        activity.findViewById<View>(R.id.test)!!.performClick()
        waitFor("the lifetime purchase") { app.billingClientLifecycle.lifetimePurchasesFlow.value.isNotEmpty() }
        val purchase = app.billingClientLifecycle.lifetimePurchasesFlow.value.first()
        assertTrue(runBlocking { app.billingRepository.purchaseFlow.first() })

        val mainIdKey = stringPreferencesKey("main_id")
        val stored = { runBlocking { PreferenceStores.preferencesStore(app).data.first()[mainIdKey] } }
        waitFor("the stored order id") { stored() != null }
        assertEquals(purchase.getOrderId(), String(Base64.decode(stored(), Base64.NO_WRAP)))
        waitFor("the acknowledgement") { PlayStoreStandIn.isAcknowledged(purchase.getPurchaseToken()) }
        waitFor("the activated status") {
            activity.findViewById<TextView>(R.id.status_text)!!.text.toString() == app.getString(R.string.plus_activated)
        }

        // The search screen's model combines the flags into the member flag and stores it as is_vip.
        val model = ViewModelProvider(activity)[QueryImageModel::class.java]
        waitFor("the member flag") { runBlocking { app.dataStore.data.first()[isVipKey] } == true }

        // A member's searches that find photos use up no free search.
        com.dranelin.picklight.servePhotos("red.png" to java.awt.Color.RED)
        model.onPermissionsGranted()
        waitFor("indexing") { model.getEncoderManager().savedEmbeddings.size == 1 }
        model.search("red")
        waitFor("the results") { model.mediaList.value?.isNotEmpty() == true }
        assertEquals(10, com.dranelin.picklight.media.UsageStats.getAvailableCount())
    }

    @Test
    fun ownedSubscriptionStaysKnownAndIsAcknowledgedAfterReconnect() {
        // A subscription bought earlier (paid, set by this test only).
        PlayStoreStandIn.answerPaid = true
        PlayStoreStandIn::class.java.getDeclaredMethod("buy", Context::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(null, app, "member_subscription", "subs")
        val lifecycle = app.billingClientLifecycle
        val controller = Robolectric.buildActivity(SettingActivity::class.java)
        controller.get().lifecycle.addObserver(lifecycle)
        // The answers are handled one at a time, each given time to reach the flows.
        val settle = { repeat(40) { shadowOf(Looper.getMainLooper()).runOneTask(); Thread.sleep(25) } }
        controller.setup()

        // Setup queries subscriptions, then one-time purchases (none): the subscription stays.
        settle()
        val owned = lifecycle.subscriptionPurchasesFlow.value
        assertEquals(1, owned.size)
        assertTrue(runBlocking { app.billingRepository.membershipFlow.first() })
        // A failed purchases query (service disconnected) answers an empty list: nothing is lost.
        lifecycle.b(t_2.k, owned)
        lifecycle.b(t_2.l, emptyList())
        settle()
        assertEquals(owned, lifecycle.subscriptionPurchasesFlow.value)

        // Buying the lifetime product too: its purchase update holds no subscription, which stays.
        controller.get().findViewById<View>(R.id.test)!!.performClick()
        waitFor("the lifetime purchase") { lifecycle.lifetimePurchasesFlow.value.isNotEmpty() }
        settle()
        assertEquals(owned, lifecycle.subscriptionPurchasesFlow.value)

        // Acknowledging after the connection was ended connects again and succeeds.
        val token = owned.first().getPurchaseToken()
        controller.destroy()
        var acknowledged: Boolean? = null
        Thread { acknowledged = runBlocking { lifecycle.acknowledgePurchase(token) } }.start()
        waitFor("the acknowledgement") { acknowledged == true }
        assertTrue(PlayStoreStandIn.isAcknowledged(token))
    }
}
