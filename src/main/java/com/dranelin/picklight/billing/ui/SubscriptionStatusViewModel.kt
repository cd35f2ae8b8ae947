/*
 * The subscriptions' state for the subscription panel: the registered subscriptions and whether a
 * subscription makes the user a member.
 */
package com.dranelin.picklight.billing.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dranelin.picklight.PickLightApp

class SubscriptionStatusViewModel(application: Application) : AndroidViewModel(application) {

    private val billingRepository = (application as PickLightApp).billingRepository

    val subscriptions = billingRepository.productDetails

    val hasMembership = billingRepository.membershipFlow
}
