/*
 * The task the code submission starts: resets the count of free searches used.
 */
package com.dranelin.picklight.billing.ui

import com.dranelin.picklight.media.UsageStats
import kotlinx.coroutines.CoroutineScope

class ResetUsageCountTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UsageStats.resetUsageCount()
    }
}
