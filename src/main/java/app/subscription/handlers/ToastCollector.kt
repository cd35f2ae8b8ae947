/*
 * Shows each non-null emitted message as a toast through AppUtils, but only while the fragment has
 * a context.
 */
package app.subscription.handlers

import app.ui.AppUtils
import com.dranelin.picklight.billing.ui.SubscriptionFragment
import kotlinx.coroutines.flow.FlowCollector

class ToastCollector<T>(private val fragment: SubscriptionFragment) : FlowCollector<T> {
    override suspend fun emit(message : T) {
        // Non-null values are cast to String, so emitted values must be strings.
        message.takeIf { it != null }?.let {
            fragment.context?.let { nonNullContext ->
                AppUtils.showToastWithDefault(
                    nonNullContext,
                    it as String
                )
            }
        }
    }
}
