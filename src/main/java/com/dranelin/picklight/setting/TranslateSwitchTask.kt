/*
 * The task the translate switch starts: saves the switch's new state.
 */
package com.dranelin.picklight.setting

import kotlinx.coroutines.CoroutineScope

class TranslateSwitchTask(
    private val fragment: SettingFragment,
    private val isChecked: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TranslateSwitchSaver(fragment, isChecked).save()
    }
}
