/*
 * Sends a user feedback report through Bugly crash reporting. It reads one snapshot of the stored
 * preferences, writes them into a log line and into user-data keys, posts the feedback as a caught
 * exception, then shows a success toast after a short pause.
 */
package com.dranelin.picklight.setting

import android.os.Build
import app.AppContextHolder
import com.dranelin.picklight.R
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import prefs.PreferenceStores
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import app.ui.AppUtils

suspend fun uploadLog(feedbackContent: String) {
    val dataStore = PreferenceStores.dataStore(AppContextHolder.app)
    val preferences = dataStore.data.first()
    val isVip = preferences[PreferenceStores.IS_VIP] ?: false
    // Uses integer division, so 4500 becomes 4 and anything under 1000 becomes 0; a missing key
    // also gives 0.
    val indexAllCost = (preferences[PreferenceStores.INDEX_ALL_COST] ?: 0L) / 1000
    val firstIndexPhotoCount = preferences[PreferenceStores.FIRST_INDEX_PHOTO_COUNT] ?: 0L
    // Typed Any so that the stored value or the 0L fallback fits; toString renders either one.
    val mainId: Any = preferences[PreferenceStores.MAIN_ID] ?: 0L
    val isTranslationAvailable = preferences[PreferenceStores.TRANSLATION_AVAILABLE] ?: false
    val productDetailSupport = preferences[PreferenceStores.PRODUCT_DETAIL_SUPPORT] ?: false

    // For example, model X on SDK 34 with text hi gives X-34-hi. This string goes into both the
    // log line and the exception message.
    val content = "${Build.MODEL}-${Build.VERSION.SDK_INT}-$feedbackContent"
    val msg = "uploadLog: $content isVip: $isVip indexAllCost: $indexAllCost firstIndexPhotoCount: $firstIndexPhotoCount mainId: $mainId isTranslationAvailable: $isTranslationAvailable productDetailSupport: $productDetailSupport"
    BuglyLog.i("SettingViewModel", msg)
    CrashReport.putUserData(AppContextHolder.app, "is_vip", isVip.toString())
    CrashReport.putUserData(AppContextHolder.app, "index_all_cost", indexAllCost.toString())
    CrashReport.putUserData(AppContextHolder.app, "first_index_photo_count", firstIndexPhotoCount.toString())
    CrashReport.putUserData(AppContextHolder.app, "main_id", mainId.toString())
    CrashReport.putUserData(AppContextHolder.app, "translation_available", isTranslationAvailable.toString())
    CrashReport.putUserData(AppContextHolder.app, "product_detail_available", productDetailSupport.toString())
    // Runs after all user-data keys are set, so the posted report comes after them.
    CrashReport.postCatchedException(Throwable(content))
    // The toast only waits these 300 ms; it never depends on whether the report was delivered.
    delay(300)
    AppUtils.showToastFromResource(AppContextHolder.app, R.string.log_report_success)
}
