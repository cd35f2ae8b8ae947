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

        /** A code that is none of the billing library's response codes. */
        fun isUnexpectedError(responseCode: Int) = responseCode !in listOf(
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.OK,
            BillingClient.BillingResponseCode.USER_CANCELED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.ERROR,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
            BillingClient.BillingResponseCode.NETWORK_ERROR
        )
    }
}
