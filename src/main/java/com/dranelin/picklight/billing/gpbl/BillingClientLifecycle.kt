/*
 * Connects to the billing service when its lifecycle owner is created and, after a successful
 * setup, queries subscription and one-time product details and the user's existing purchases, then
 * releases the connection on destroy. The class passes itself as the listener for every request
 * but the one-time purchases query, so results come back through a, b, e, f and h. Product
 * details are wrapped as ProductItem values and routed by type and ID into three LiveData
 * fields. Purchases are split by product ID into two
 * StateFlows on the given scope. acknowledgePurchase suspends until its callback completes a
 * deferred and retries some failure codes. onCreate must run before any other member, because
 * billingClient is lateinit and is assigned only there.
 */
package com.dranelin.picklight.billing.gpbl

import android.content.Context
import android.text.TextUtils
import androidx.datastore.preferences.core.edit
import com.android.billingclient.api.BillingClient
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.AppContextHolder
import app.billing.BillingResponse
import app.billing.ProductItem
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.c0_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.g_2
import com.android.billingclient.api.i_2
import com.android.billingclient.api.j_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.n_2
import com.android.billingclient.api.o_2
import com.android.billingclient.api.t_2
import com.android.billingclient.api.x_2
import com.android.billingclient.api.y_2
import com.tencent.bugly.crashreport.BuglyLog
import kotlin.math.pow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import prefs.PreferenceStores

/**
 * context may be null here, but onCreate then throws IllegalArgumentException. The default scope
 * uses a SupervisorJob, so one failed coroutine launched on it does not cancel the others.
 */
class BillingClientLifecycle(
    private val context: Context?,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : DefaultLifecycleObserver, l_2, e_2, j_2, k_2, o_2 {

    /**
     * Assigned only in onCreate, always as a d_2, which is why the casts to d_2 elsewhere hold;
     * touching it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    /**
     * Holds the last non-null list given to processPurchases; it is compared with ==, so a later
     * list equal to it is dropped.
     */
    private var lastPurchases: List<Purchase>? = null

    /**
     * Private mutable backing for the read-only flows below; a StateFlow keeps only the newest
     * list and does not re-emit a list equal to the current one.
     */
    private val subscriptionPurchases = MutableStateFlow<List<Purchase>>(emptyList())
    private val lifetimePurchases = MutableStateFlow<List<Purchase>>(emptyList())
    val subscriptionPurchasesFlow = subscriptionPurchases.asStateFlow()
    val lifetimePurchasesFlow = lifetimePurchases.asStateFlow()

    /**
     * Written only by sortProductDetails through postValue, so values reach observers on the main
     * thread and stay unset until a matching product is returned.
     */
    val premiumSubscriptionDetails = MutableLiveData<ProductItem?>()
    val memberSubscriptionDetails = MutableLiveData<ProductItem?>()
    val memberLifetimeDetails = MutableLiveData<ProductItem?>()

    // Result of a product details query.
    override fun a(billingResult: g_2, list: List<i_2>) {
        // Only a success code publishes results; both error branches only log and leave the
        // LiveData fields as they were.
        val responseCode = billingResult.a
        val debugMessage = billingResult.b
        when {
            BillingResponse.isSuccess(responseCode) -> {
                val result: ArrayList<ProductItem> = arrayListOf()
                // Each entry is wrapped as a ProductDetailsItem, so sortProductDetails can handle
                // it alongside the SkuDetailsItem entries that e produces.
                list.forEach { productDetails ->
                    result.add(ProductItem.ProductDetailsItem(productDetails))
                }
                processProductDetails(result)
            }
            BillingResponse.isUnexpectedError(responseCode) -> BuglyLog.w("BillingClientLifecycle", "onProductDetailsResponse - Unexpected error: $responseCode $debugMessage")
            else -> BuglyLog.e("BillingClientLifecycle", "onProductDetailsResponse: $responseCode $debugMessage")
        }
    }

    // Result of a purchases query.
    override fun b(billingResult: g_2, purchasesList: List<Purchase>) {
        // Only a success code passes the list on to processPurchases, which drops it when it
        // equals the previous list; a failed query's empty list leaves the flows as they were.
        if (BillingResponse.isSuccess(billingResult.a)) processPurchases(purchasesList)
    }

    // Result of a SKU details query.
    override fun e(billingResult: g_2, list: List<SkuDetails>?) {
        val responseCode = billingResult.a
        val debugMessage = billingResult.b
        when {
            BillingResponse.isSuccess(responseCode) -> {
                val result: ArrayList<ProductItem> = arrayListOf()
                // list is null when the fallback in h reports a failed start; a null list gives an
                // empty result, which processProductDetails logs as an error.
                list?.forEach { productDetails ->
                    result.add(ProductItem.SkuDetailsItem(productDetails))
                }
                processProductDetails(result)
            }
            BillingResponse.isUnexpectedError(responseCode) -> BuglyLog.w("BillingClientLifecycle", "onProductDetailsResponse - Unexpected error: $responseCode $debugMessage")
            else -> BuglyLog.e("BillingClientLifecycle", "onProductDetailsResponse: $responseCode $debugMessage")
        }
    }

    // Purchases were updated.
    override fun f(billingResult: g_2, list: List<Purchase>?) {
        val responseCode = billingResult.a
        // Only code 0 forwards purchases; a code not matched below falls through with no log.
        when (responseCode) {
            0 -> { // OK
                if (list == null) {
                    processPurchases(null)
                } else {
                    // An update with only the lifetime product holds no subscriptions.
                    processPurchases(list, subscriptions = list.any { !it.a().contains("member_lifetime") })
                }
            }
            1 -> { // USER_CANCELED
                BuglyLog.i("BillingClientLifecycle", "onPurchasesUpdated: User canceled the purchase")
            }
            7 -> { // ITEM_ALREADY_OWNED
                BuglyLog.i("BillingClientLifecycle", "onPurchasesUpdated: The user already owns this item")
            }
            5 -> { // DEVELOPER_ERROR
                BuglyLog.e(
                    "BillingClientLifecycle",
                    "onPurchasesUpdated: Developer error means that Google Play " +
                                "does not recognize the configuration. If you are just getting started, " +
                                "make sure you have configured the application correctly in the " +
                                "Google Play Console. The product ID must match and the APK you " +
                                "are using must be signed with release keys."
                )
            }
        }
    }

    // Billing service disconnected.
    override fun g() {}

    // Billing setup finished.
    override fun h(billingResult: g_2) {
        // Nothing happens unless setup returned 0, so after a failed setup no details or purchases
        // are queried from here.
        val responseCode = billingResult.a
        if (responseCode == 0) {
            val subqParamsBuilder = m_2.a_2()
            // One product entry per ID in subscriptionProductIds, each with type "subs"; with the
            // current list that is a single entry for member_subscription.
            val params = subscriptionProductIds
                .map { productId ->
                    val productBuilder = m_2.b_2.a_2()
                    productBuilder.a = productId
                    productBuilder.b = "subs"
                    productBuilder.a()
                }
            subqParamsBuilder.a(params)
            val subsDetailsParams = m_2(subqParamsBuilder)
            billingClient.x(subsDetailsParams, this)
            // The answer picks the path for one-time products: a product details query with type
            // "inapp" when true, else the SKU details fallback; both report back to this object.
            if (isSubscriptionSupported()) {
                val inappQueryParamsBuilder = m_2.a_2()
                val params2 = lifetimeProductIds
                    .map { productId ->
                        val productBuilder = m_2.b_2.a_2()
                        productBuilder.a = productId
                        productBuilder.b = "inapp"
                        productBuilder.a()
                    }
                inappQueryParamsBuilder.a(params2)
                val inappDetailsParams = m_2(inappQueryParamsBuilder)
                billingClient.x(inappDetailsParams, this)
            } else {
                // Falls back to a SKU details query for the lifetime products
                val skuList = ArrayList(lifetimeProductIds)
                // Each branch that cannot start the SKU query calls e with its result and a null
                // list, so e runs once for that failed start.
                val client = billingClient as d_2
                if (!client.o()) {
                    val result = t_2.l
                    client.k.b(l5.a_2.P(2, 8, result))
                    e(result, null)
                } else if (TextUtils.isEmpty("inapp")) {
                    com.google.android.gms.internal.play_billing.m_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.")
                    val result = t_2.f
                    client.k.b(l5.a_2.P(49, 8, result))
                    e(result, null)
                } else if (client.O(x_2(client, "inapp", skuList, this), 30000L, c0_2(client, this, 0), client.K()) == null) {
                    val result = client.M()
                    client.k.b(l5.a_2.P(25, 8, result))
                    e(result, null)
                }
            }
            // A false o() only logs and calls B(this) again; the purchases query below is still
            // sent straight away, without waiting.
            if (!billingClient.o()) {
                BuglyLog.e("BillingClientLifecycle", "querySubscriptionPurchases: BillingClient is not ready")
                billingClient.B(this)
            }
            val subsParamsBuilder = n_2.a_2()
            subsParamsBuilder.a = "subs"
            val subsParams = n_2(subsParamsBuilder)
            // The subscriptions query reports to b; the one-time list holds no subscriptions, so
            // its listener does not update the subscription flow.
            billingClient.y(subsParams, this)
            if (!billingClient.o()) {
                BuglyLog.e("BillingClientLifecycle", "queryOneTimeProductPurchases: BillingClient is not ready")
                billingClient.B(this)
            }
            val inappParamsBuilder = n_2.a_2()
            inappParamsBuilder.a = "inapp"
            val inappParams = n_2(inappParamsBuilder)
            billingClient.y(inappParams) { result, list ->
                if (BillingResponse.isSuccess(result.a)) processPurchases(list, subscriptions = false)
            }
            // The preference write runs on scope after h returns, using AppContextHolder.context
            // rather than the constructor's context; runCatching keeps an exception from the check
            // from failing the edit.
            scope.launch {
                PreferenceStores.dataStore(AppContextHolder.context).edit { settings ->
                    runCatching {
                        settings[PreferenceStores.subscriptionSupportedKey] = isSubscriptionSupported()
                    }
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        val clientParams = com.android.billingclient.api.PendingPurchasesParams()
        // The check comes before billingClient is assigned, so a null context leaves the field
        // unset.
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        // this is handed to d_2 and to B, so the class's own overrides receive the client's
        // results.
        billingClient = d_2(clientParams, context, this, null)
        if (!billingClient.o()) billingClient.B(this)
    }

    /**
     * The remaining lifecycle callbacks are empty; the connection lasts from onCreate to
     * onDestroy.
     */
    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        // Teardown runs unless the connection is already closed (f is 3), so a client that is
        // still connecting is released too.
        if ((billingClient as d_2).f != 3) {
            // Ends the connection to the billing service
            val client = billingClient as d_2
            client.k.c(l5.a_2.Q(12))
            // All steps share one try, so an exception skips the steps after it, yet finally still
            // sets f to 3.
            try {
                client.i.g()
                if (client.m != null) {
                    val connection = client.m
                    // c and b are changed while holding the lock a, so other code that takes the
                    // same lock sees both changes together.
                    synchronized(connection.a) {
                        connection.c = null
                        connection.b = true
                    }
                }
                // Unbinds only when both m and l are set, then clears m so this block cannot
                // unbind twice.
                if (client.m != null && client.l != null) {
                    com.google.android.gms.internal.play_billing.m_2.e("BillingClient", "Unbinding from service.")
                    client.j.unbindService(client.m)
                    client.m = null
                }
                client.l = null
                val service = client.D
                if (service != null) {
                    // shutdownNow tries to stop the running tasks of executor D and drops its
                    // queued ones; clearing D means a second pass has nothing left to stop.
                    service.shutdownNow()
                    client.D = null
                }
            } catch (e: Exception) {
                com.google.android.gms.internal.play_billing.m_2.g("BillingClient", "There was an exception while ending connection!", e)
            } finally {
                client.f = 3
            }
        }
    }

    /**
     * Whether the billing client reports the checked feature as supported; decides between
     * product details and SKU details queries.
     */
    fun isSubscriptionSupported(): Boolean {
        // When o() is false the result is t_2.l; otherwise the flag y picks t_2.k or t_2.t. Only a
        // result code of 0 counts as supported.
        val client = billingClient as d_2
        val billingResult: g_2
        if (!client.o()) {
            billingResult = t_2.l
            if (billingResult.a != 0) {
                client.k.b(l5.a_2.P(2, 5, billingResult))
            } else {
                client.k.c(l5.a_2.Q(5))
            }
        } else {
            billingResult = if (client.y) t_2.k else t_2.t
            client.P(billingResult, 20, 10)
        }
        return billingResult.a == 0
    }

    /**
     * Sort ProductDetails or SkuDetails for premiumSubscriptionDetails, memberSubscriptionDetails and memberLifetimeDetails
     */
    fun sortProductDetails(list: List<ProductItem>) {
        // The type comes from the wrapped data, field d for product details and b() for SKU
        // details. Only "subs" and "inapp" are matched, and IDs other than the three below are
        // ignored. For example, a "subs" item with ID member_subscription is posted to
        // memberSubscriptionDetails, while an empty list posts nothing and leaves earlier values
        // in place.
        list.forEach { productDetails ->
            val productType = when (productDetails) {
                is ProductItem.ProductDetailsItem -> productDetails.productDetails.d
                is ProductItem.SkuDetailsItem -> productDetails.skuDetails.b()
            }
            if (productType == "subs") {
                when (productDetails.getProductId()) {
                    "premium_subscription" -> {
                        premiumSubscriptionDetails.postValue(productDetails)
                    }
                    "member_subscription" -> {
                        memberSubscriptionDetails.postValue(productDetails)
                    }
                }
            } else if (productType == "inapp") {
                when (productDetails.getProductId()) {
                    "member_lifetime" -> {
                        memberLifetimeDetails.postValue(productDetails)
                    }
                }
            }
        }
    }

    /**
     * Passes the product details on for sorting; logs an error when none were found.
     */
    fun <T : ProductItem> processProductDetails(list: List<T>) {
        // expectedCount appears only in the log message; an empty list is logged and then still
        // sorted, which posts nothing.
        val expectedCount = subscriptionProductIds.size
        if (list.isEmpty()) {
            BuglyLog.e("BillingClientLifecycle", "processProductDetails: " +
                    "Expected $expectedCount, Found null ProductDetails. " +
                    "Check to see if the products you requested are correctly published " +
                    "in the Google Play Console."
            )
            sortProductDetails(emptyList())
        } else {
            sortProductDetails(list)
        }
    }

    /**
     * Emits new purchases to the subscription and lifetime purchase flows and counts how many
     * of them are acknowledged.
     */
    fun processPurchases(purchasesList: List<Purchase>?, subscriptions: Boolean = true) {
        // Null input is ignored. An input equal to lastPurchases returns before launching or
        // counting, so two calls with equal lists emit once.
        purchasesList?.let {
            val isUpdate = it == lastPurchases
            if (!isUpdate) lastPurchases = it
            if (isUpdate) return

            // Filtering and emitting run on scope, so this method returns before the flows change.
            scope.launch {
                // Get subscription purchases
                val subscriptionPurchases = arrayListOf<Purchase>()
                it.forEach { purchase ->
                    BuglyLog.i("BillingClientLifecycle", "purchase: $purchase")
                    // A purchase is a subscription if any ID from a() is premium_subscription or
                    // member_subscription; one holding both such an ID and member_lifetime ends up
                    // in both lists.
                    if (purchase.a().any { productId ->
                            productId in listOf(
                                "premium_subscription",
                                "member_subscription"
                            )
                        }
                    ) {
                        subscriptionPurchases.add(purchase)
                    }
                }

                // Get lifetime purchases
                val lifetimePurchases = arrayListOf<Purchase>()
                it.forEach { purchase ->
                    if (purchase.a().contains("member_lifetime")) {
                        lifetimePurchases.add(purchase)
                    }
                }
                // The lifetime flow is emitted only when at least one lifetime purchase is found,
                // while the subscription flow gets the new list, even an empty one, unless the list
                // comes from the one-time purchases query.
                if (lifetimePurchases.isNotEmpty()) {
                    this@BillingClientLifecycle.lifetimePurchases.emit(lifetimePurchases)
                }

                if (subscriptions) this@BillingClientLifecycle.subscriptionPurchases.emit(subscriptionPurchases)
            }

            // Count acknowledged purchases
            var acknowledged = 0
            var notAcknowledged = 0
            it.forEach { purchase ->
                if (purchase.c.optBoolean("acknowledged", true)) {
                    acknowledged++
                } else {
                    notAcknowledged++
                }
            }
        }
    }

    /**
     * Returns true on success or on code 7 (already owned) and false on codes 2, 3, 5 or an
     * unexpected error. After three tries that end in 6, -1 or a code none of the checks match, it
     * throws.
     */
    suspend fun acknowledgePurchase(purchaseToken: String?): Boolean {
        BuglyLog.i("BillingClientLifecycle", "acknowledgePurchase: $purchaseToken")
        // A null token throws before any request is made; an empty token reaches the callback with
        // t_2.i instead.
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        val params = com.android.billingclient.api.a_2(null)
        params.a = purchaseToken
        for (tries in 1..3) {
            // Each try makes a new deferred and callback, so a late reply to an earlier try cannot
            // complete the current one.
            val deferred = CompletableDeferred<BillingResponse>()
            var responseCode = 500
            var billingResult: g_2? = null
            // The early-failure branches call this directly; when O accepts the request, the await
            // relies on the callback passed into y_2 and z_2.
            val onAcknowledgeResponse: (g_2) -> Unit = { result ->
                responseCode = result.a
                billingResult = result
                deferred.complete(BillingResponse(result.a))
            }
            val client = billingClient as d_2
            if (!client.o()) {
                val result = t_2.l
                client.k.b(l5.a_2.P(2, 3, result))
                onAcknowledgeResponse(result)
            } else if (TextUtils.isEmpty(params.a)) {
                com.google.android.gms.internal.play_billing.m_2.f("BillingClient", "Please provide a valid purchase token.")
                val result = t_2.i
                client.k.b(l5.a_2.P(26, 3, result))
                onAcknowledgeResponse(result)
            } else if (!client.s) {
                val result = t_2.b
                client.k.b(l5.a_2.P(27, 3, result))
                onAcknowledgeResponse(result)
            } else if (client.O(
                    y_2(client, params, onAcknowledgeResponse, 1),
                    30000L,
                    com.android.billingclient.api.z_2(client, onAcknowledgeResponse, 1),
                    client.K()
                ) == null
            ) {
                val result = client.M()
                client.k.b(l5.a_2.P(25, 3, result))
                onAcknowledgeResponse(result)
            }
            // Suspends until the callback completes the deferred; responseCode is then read from
            // the BillingResponse it carries.
            responseCode = deferred.await().code
            if (BillingResponse.isSuccess(responseCode)) {
                BuglyLog.i("BillingClientLifecycle", "Acknowledge success - token: $purchaseToken")
                return true
            }
            // ITEM_ALREADY_OWNED
            if (responseCode == 7) {
                BuglyLog.i("BillingClientLifecycle", "Token $purchaseToken is already owned.")
                return true
            }
            // ERROR, SERVICE_DISCONNECTED: wait and retry
            if (responseCode in listOf(6, -1)) {
                // The backoff doubles per try: 2^1*500 = 1000 ms, then 2000 ms, then 4000 ms. The
                // third wait still happens before the loop ends and the method throws.
                val waitTime = (2.0.pow(tries.toDouble()) * 500).toLong()
                delay(waitTime)
                // A disconnected client is connected again, so the next try can reach the service.
                if (!billingClient.o()) billingClient.B(this)
                // No retry message after the third try, since no further try follows.
                if (tries < 3) {
                    // billingResult is set because the callback assigns it before completing the
                    // deferred.
                    BuglyLog.w("BillingClientLifecycle", "Retrying($tries) to acknowledge for token $purchaseToken - code: ${billingResult!!.a}, message: ${billingResult!!.b}")
                }
                continue
            }
            // SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE, DEVELOPER_ERROR
            if (responseCode in listOf(2, 3, 5) || BillingResponse.isUnexpectedError(responseCode)) {
                BuglyLog.e("BillingClientLifecycle", "Failed to acknowledge for token $purchaseToken - code: ${billingResult!!.a}, message: ${billingResult!!.b}")
                return false
            }
        }
        // Reached only after three tries that each ended in a retry code or in a code that no
        // check above matches, which loops again with no delay.
        throw Exception("Failed to acknowledge the purchase!")
    }

    companion object {
        @Volatile
        var instance: BillingClientLifecycle? = null

        /**
         * IDs for the "subs" details query in h; their count is also the expected count in
         * processProductDetails.
         */
        val subscriptionProductIds = listOf("member_subscription")

        /**
         * Used both for the "inapp" product details query and for the SKU details fallback in h.
         */
        val lifetimeProductIds = listOf("member_lifetime")
    }
}
