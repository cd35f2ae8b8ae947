/*
 * Wraps a billing response code and classifies raw codes as success (only OK) or recoverable.
 */
package app.billing

import com.android.billingclient.api.BillingClient

data class BillingResponse(val code: Int) {
    companion object {
        /**
         * The recoverable and success sets never overlap, so a code outside both lists, such as
         * SERVICE_UNAVAILABLE, is neither.
         */
        fun isRecoverable(responseCode: Int) = responseCode in listOf(
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
            BillingClient.BillingResponseCode.USER_CANCELED
        )

        fun isSuccess(responseCode: Int) = responseCode == BillingClient.BillingResponseCode.OK
    }
}
