/*
 * Logs the result of consuming a purchase (the test-consume row of the subscription panel).
 */
package billing

import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.g_2
import com.tencent.bugly.crashreport.BuglyLog

object ConsumeListener : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: g_2, purchaseToken: String) {
        BuglyLog.i("BillingViewModel", "consume $purchaseToken: ${billingResult.a} ${billingResult.b}")
    }
}
