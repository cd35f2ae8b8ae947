/*
 * Presents the subscription purchase screen by wiring view-model streams and buttons to handler
 * objects. onCreate must run first, because it fills the billingClientLifecycle field from
 * AppContextHolder. onViewCreated hides a test row, attaches click listeners and collects the
 * toast and purchase-status flows while the view is at least STARTED. It also observes
 * lifetime-product, message and billing-flow LiveData. Each handler receives this fragment, and
 * the binding where needed.
 */
package com.dranelin.picklight.billing.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dranelin.picklight.R
import com.dranelin.picklight.billing.BillingViewModel
import com.dranelin.picklight.billing.gpbl.BillingClientLifecycle
import com.dranelin.picklight.databinding.FragmentSubscriptionBinding
import app.subscription.handlers.MultiClickListener
import app.subscription.handlers.PriceObserver
import app.subscription.handlers.PurchaseObserver
import app.subscription.handlers.PurchaseStatusCollector
import app.subscription.handlers.ToastCollector
import com.dranelin.picklight.media.UsageStats
import app.AppContextHolder
import kotlinx.coroutines.launch

class SubscriptionFragment : Fragment(R.layout.fragment_subscription) {


    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var billingClientLifecycle : BillingClientLifecycle


    /**
     * Created on first access and scoped to this fragment, so every access returns the same
     * instance, which survives configuration changes.
     */
    val billingViewModel: BillingViewModel by lazy {
        ViewModelProvider(this).get(BillingViewModel::class.java)
    }

    private val subscriptionViewModel: SubscriptionStatusViewModel by lazy {
        ViewModelProvider(this).get(SubscriptionStatusViewModel::class.java)
    }

    @JvmField val oneTimePurchaseViewModelDelegate = lazy {
        ViewModelProvider(this).get(OneTimeProductPurchaseStatusViewModel::class.java)
    }
    private val oneTimePurchaseViewModel by oneTimePurchaseViewModelDelegate


    companion object {}

        /**
         * Bound from the fragment's view, so it is only usable while that view exists.
         */
        private val binding by viewBinding(FragmentSubscriptionBinding::bind)

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            billingClientLifecycle = AppContextHolder.getBillingClientLifecycle();


        }



    /**
     * Suspending, so callers must run it inside a coroutine.
     */
    suspend fun resetUsageCountAction() {
        val usageStats = UsageStats;
        usageStats.resetUsageCount();
    }



        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
        ) {
            // With STARTED, each collection below is cancelled when the view stops and restarted
            // when it starts again.
            val minState = Lifecycle.State.STARTED

            // repeatOnLifecycle only accepts states between INITIALIZED and DESTROYED
            require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
                "minState must be between INITIALIZED and DESTROYED"
            }
            // Scoped to the view lifecycle, so the coroutine ends when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {

                viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                    oneTimePurchaseViewModel.toastMessage.collect(
                          ToastCollector(this@SubscriptionFragment)
                          )
                }

            }

            // The test-consume row starts hidden whenever the view is created.
            binding.llTestConsume.visibility = View.GONE

            binding.joinMember.setOnClickListener(SubscriptionClickListener(binding, this@SubscriptionFragment, 0))

            binding.test.setOnClickListener(
                MultiClickListener(this@SubscriptionFragment, 0)
            )

            require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
                "minState must be between INITIALIZED and DESTROYED"
            }
            viewLifecycleOwner.lifecycleScope.launch {

                viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                        // Purchase status drives UI changes through the binding, so it is
                        // collected only while the view is visible.
                        oneTimePurchaseViewModel.purchaseStatus.collect(
                            PurchaseStatusCollector(
                                binding,
                                this@SubscriptionFragment
                            )
                        )
                }
            }

            lifecycleScope.launch {

                // The owner is viewLifecycleOwner, so this observer is removed when the view is
                // destroyed, even though the launch uses the fragment's scope.
                billingViewModel.lifetimeProductDetails.observe(
                    viewLifecycleOwner,
                    PriceObserver(
                        this@SubscriptionFragment,
                        binding
                    )
                )
            }

            lifecycleScope.launch {

                billingViewModel.message.observe(viewLifecycleOwner, PurchaseObserver(
                    this@SubscriptionFragment,  0
                ))
            }


            // The owner is the fragment's view, so this observer is removed with the view and a
            // recreated view adds only its own. Its handler takes 1 where the message observer
            // takes 0.
            billingViewModel.billingFlowParams.observe(viewLifecycleOwner, PurchaseObserver( this,  1))




        }

}
