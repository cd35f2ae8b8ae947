/*
 * Snapshot of purchase flags that default to false, plus an optional purchase list that defaults
 * to null.
 */
package app.subscription.handlers

import com.android.billingclient.api.Purchase

data class PurchaseState(
    val subscribed: Boolean? = false,
    val oneTimeOwned: Boolean? = false,
    val pending: Boolean? = false,
    val restored: Boolean? = false,
    val purchases: List<Purchase>? = null,
)
