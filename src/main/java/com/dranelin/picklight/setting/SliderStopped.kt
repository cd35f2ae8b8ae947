/*
 * Saves the photo count the slider was released at.
 */
package com.dranelin.picklight.setting

suspend fun onSliderStopped(fragment: SettingFragment, progress: Int) {
    DisplayNumSaver(fragment, progress).save()
}
