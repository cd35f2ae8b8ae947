/*
 * Updates the subscription screen from each emitted one-time purchase state. OTP shows the
 * activated status and hides the search-count layout. Any other state shows that layout with the
 * available count from UsageStats.
 */
package app.subscription.handlers

import android.view.View
import com.dranelin.picklight.R
import com.dranelin.picklight.billing.ui.OneTimeProductPurchaseStatusViewModel
import com.dranelin.picklight.billing.ui.SubscriptionFragment
import com.dranelin.picklight.databinding.FragmentSubscriptionBinding
import com.dranelin.picklight.media.UsageStats
import com.dranelin.picklight.utils.gone as hide
import kotlinx.coroutines.flow.FlowCollector

class PurchaseStatusCollector<T>(private val binding: FragmentSubscriptionBinding,
                                 private val fragment: SubscriptionFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a CurrentOneTimeProductPurchase, or the cast throws
        // ClassCastException.
        if (value as OneTimeProductPurchaseStatusViewModel.CurrentOneTimeProductPurchase
            == OneTimeProductPurchaseStatusViewModel.CurrentOneTimeProductPurchase.OTP
        ) {
            binding.statusText.text = fragment.getString(R.string.plus_activated)
            binding.availableSearchCountLayout.hide()
        } else {
            // statusText is not touched in this branch, so any earlier text remains.
            binding.availableSearchCountLayout.visibility = View.VISIBLE
            binding.availableSearchCountText.text = UsageStats.getAvailableCount().toString()
        }
    }
}
