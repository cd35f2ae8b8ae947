/*
 * Logs an acknowledgement result, stores its code and the result in the caller's Ref holders, then
 * completes the deferred with a BillingResponse.
 */
package app.billing

import com.android.billingclient.api.g_2 as BillingResult
import com.tencent.bugly.crashreport.BuglyLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

internal class AcknowledgeCallback(
    private val responseCode: Ref.IntRef,
    private val result: Ref.ObjectRef<BillingResult>,
    private val responseDeferred: CompletableDeferred<BillingResponse>,
) {

    fun onAcknowledged(billingResult: BillingResult) {
        BuglyLog.i("BillingClientLifecycle", "acknowledgePurchase: $billingResult")
        responseCode.element = billingResult.responseCode
        result.element = billingResult
        // Completing comes last, so an awaiting coroutine sees both Ref fields already set.
        responseDeferred.complete(BillingResponse(responseCode.element))
    }
}
