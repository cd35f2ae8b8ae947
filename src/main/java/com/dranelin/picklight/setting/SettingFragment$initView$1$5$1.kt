/*
 * The task the translate switch starts: saves the switch's new state.
 */
package com.dranelin.picklight.setting

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class `SettingFragment$initView$1$5$1`(
    private val fragment: SettingFragment,
    private val isChecked: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TranslateSwitchSaver(fragment, isChecked).save()
    }
}
