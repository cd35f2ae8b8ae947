/*
 * Query translation through the ML Kit stand-in: German and Chinese phrases come out in English, a
 * language without a word table reports failure.
 */
package com.dranelin.picklight.media

import android.os.Looper
import com.dranelin.picklight.translate.TranslateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TranslateTest {
    /** Runs block off the main thread while the main looper (where task listeners run) turns. */
    private fun <T> onIo(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.getCompleted()
    }

    @Test
    fun translatesToEnglish() {
        val german = TranslateHelper(CoroutineScope(Dispatchers.Default)).apply { init("de") }
        assertEquals(Pair("red flowers", true), onIo { german.translateText("Rote Blumen") })
        val chinese = TranslateHelper(CoroutineScope(Dispatchers.Default)).apply { init("zh") }
        assertEquals(Pair("blue sky", true), onIo { chinese.translateText("蓝色天空") })
        val korean = TranslateHelper(CoroutineScope(Dispatchers.Default)).apply { init("ko") }
        assertEquals(false, onIo { korean.translateText("빨간 꽃") }.second)
    }
}
