/*
 * The feedback dialog's answer: confirmed text is uploaded with the log, a cancel (null) is not.
 */
package com.dranelin.picklight.setting

class FeedbackCallback(private val fragment: SettingFragment) : (String?) -> Unit {
    override fun invoke(text: String?) {
        if (text != null) {
            LogReportAction(fragment).invoke(text)
        }
    }
}
