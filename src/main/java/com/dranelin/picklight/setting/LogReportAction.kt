/*
 * Passes the given label to the settings view model's log upload.
 */
package com.dranelin.picklight.setting

class LogReportAction(
    private val fragment: SettingFragment,
) : (String) -> Unit {
    override fun invoke(label: String) {
        return fragment.viewModel.uploadLog(label)
    }
}
