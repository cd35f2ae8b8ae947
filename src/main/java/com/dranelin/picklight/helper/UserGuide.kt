/*
 * Supplies onboarding text: a random localized search hint, and a guide dialog shown only once.
 * Whether the dialog has been shown is stored in the preferences DataStore under first_launch. The
 * check and the flag write happen in the same edit transaction. The callback runs after the dialog
 * is dismissed, or straight away when the flag is already false.
 */
package com.dranelin.picklight.helper

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.AppContextHolder
import com.dranelin.picklight.R
import settings.dataStore

/**
 * 帮助文件
 */
object UserGuide {

    val firstLaunchKey = booleanPreferencesKey("first_launch")

    fun getRandomSearchHint(): String {

        // Picks one of fourteen string resources at random on each call, so successive calls can
        // repeat a hint.
        val hintRes = listOf(
            R.string.search_hint_1,
            R.string.search_hint_2,
            R.string.search_hint_3,
            R.string.search_hint_4,
            R.string.search_hint_5,
            R.string.search_hint_6,
            R.string.search_hint_7,
            R.string.search_hint_8,
            R.string.search_hint_9,
            R.string.search_hint_10,
            R.string.search_hint_11,
            R.string.search_hint_12,
            R.string.search_hint_13,
            R.string.search_hint_14
        ).random()
        return AppContextHolder.context.getString(hintRes)
    }

    /**
     * 只有第一次启动，才显示
     */
    suspend fun showFirstLaunchGuideDialogIfNeed(activity: Activity, afterDismiss: () -> Unit) {
        activity.dataStore.edit { prefs ->
            val first = prefs[firstLaunchKey] // 默认 true
            // A missing key counts as a first launch, so a fresh install sees the dialog.
            if (first?: true) {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.instruction))
                    .setMessage(activity.getString(R.string.first_launch_user_guide))
                    .setPositiveButton(activity.getString(R.string.close)) { _,_ ->
                    }.setOnDismissListener {
                        // Runs on any dismissal, including the close button or a back press.
                        afterDismiss.invoke()
                    }
                    .show()

                // The flag is cleared as soon as the dialog is shown, not when it is dismissed,
                // and the write is saved when the edit block completes.
                prefs[firstLaunchKey] = false
            } else {
                // 不是第一次，直接回调
                afterDismiss.invoke()
            }
        }
    }
}
