/*
 * The lifetime product's state for the subscription panel: currentPurchase (and purchaseStatus,
 * the same flow) is OTP while the lifetime product is owned, else NONE; toastMessage carries the
 * messages to show.
 */
package com.dranelin.picklight.billing.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dranelin.picklight.PickLightApp
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class OneTimeProductPurchaseStatusViewModel(application: Application) : AndroidViewModel(application) {

    enum class CurrentOneTimeProductPurchase { OTP, NONE }

    private val billingRepository = (application as PickLightApp).billingRepository

    private val messages = MutableSharedFlow<String?>()
    val toastMessage = messages.asSharedFlow()

    @JvmField val currentPurchase: StateFlow<CurrentOneTimeProductPurchase> = billingRepository.purchaseFlow
        .map { owned -> if (owned) CurrentOneTimeProductPurchase.OTP else CurrentOneTimeProductPurchase.NONE }
        .stateIn(viewModelScope, SharingStarted.Eagerly, CurrentOneTimeProductPurchase.NONE)

    val purchaseStatus: StateFlow<CurrentOneTimeProductPurchase> = currentPurchase
}
