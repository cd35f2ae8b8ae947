/*
 * One place to reach the running application from code that has no context of its own: the
 * application, its context and the billing client lifecycle it builds. PickLightApp records itself
 * here in onCreate.
 */
package app

import android.content.Context
import com.dranelin.picklight.PickLightApp
import com.dranelin.picklight.billing.gpbl.BillingClientLifecycle

object AppContextHolder {

    /** A lateinit property of an object is a static field, so Java reads AppContextHolder.app. */
    lateinit var app: PickLightApp

    val appContext: Context
        get() = app.applicationContext

    val context: Context
        @JvmName("context") get() = app.applicationContext

    @JvmStatic
    fun getContext(): Context = context

    val billingClientLifecycle: BillingClientLifecycle
        @JvmName("billingClientLifecycle") get() = app.billingClientLifecycle

    @JvmStatic
    fun getBillingClientLifecycle(): BillingClientLifecycle = billingClientLifecycle
}
