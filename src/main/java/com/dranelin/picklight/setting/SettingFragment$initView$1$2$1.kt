/*
 * The feedback dialog's answer: confirmed text is uploaded with the log, a cancel (null) is not.
 */
package com.dranelin.picklight.setting

class `SettingFragment$initView$1$2$1`(private val fragment: SettingFragment) : (String?) -> Unit {
    override fun invoke(text: String?) {
        if (text != null) {
            LogReportAction(fragment).invoke(text)
        }
    }
}
