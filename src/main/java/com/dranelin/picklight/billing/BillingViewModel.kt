/*
 * Exposes billing state to the UI by taking streams from the application's billing client
 * lifecycle and billing repository, and by creating new SingleEvent holders for one-shot results
 * and messages. The only action is a coroutine that consumes a purchase by its token.
 */
package com.dranelin.picklight.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppContextHolder
import billing.ConsumeListener
import app.billing.ProductItem
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.f_2
import com.dranelin.picklight.PickLightApp
import livedata.SingleLiveEvent as SingleEvent
import kotlinx.coroutines.launch
import app.billing.model.ProductDetails
import app.billing.model.OneTimeProductPurchase
import kotlinx.coroutines.flow.StateFlow

class BillingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast requires the Application to be PickLightApp; any other type throws
     * ClassCastException during construction.
     */
    private val billingClientLifecycle = (application as PickLightApp).billingClientLifecycle
    private val billingRepository = (application as PickLightApp).billingRepository
    val purchases: StateFlow<List<Purchase>> = billingClientLifecycle.subscriptionPurchasesFlow

    fun consumePurchaseForTest(purchaseToken: String) {
        viewModelScope.launch {
            // The lifecycle comes from AppContextHolder, not from the billingClientLifecycle
            // field.
            val lifecycle = AppContextHolder.billingClientLifecycle
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
            // consumeAsync reports its result to ConsumeListener later, so the coroutine ends
            // without waiting for it.
            lifecycle.billingClient.consumeAsync(consumeParams, ConsumeListener)
        }
    }

    /** Submits the code typed in the code field: the purchase with that token is consumed. */
    fun submitCode(code: String) {
        consumePurchaseForTest(code)
    }

    @JvmField val lifetimeProductDetails: MutableLiveData<ProductItem?>

    @JvmField val billingFlowParams: SingleEvent<f_2>

    val productDetails: StateFlow<List<ProductDetails>>

    val oneTimeProductPurchases: StateFlow<List<OneTimeProductPurchase>>

    @JvmField val message: SingleEvent<String>

    /**
     * Assigns the vals declared above without initializers.
     */
    init {
        lifetimeProductDetails = billingClientLifecycle.memberLifetimeDetails

        productDetails = billingRepository.productDetails
        oneTimeProductPurchases = billingRepository.oneTimeProductPurchases

        billingFlowParams = SingleEvent<f_2>()
        // Instance created but never kept
        SingleEvent<Any>()
        message = SingleEvent<String>()
    }

}
