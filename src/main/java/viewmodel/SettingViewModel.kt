/*
 * The settings screen's view model: runs the feedback log upload in its own scope.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SettingViewModel : ViewModel() {
    fun uploadLog(label: String) {
        viewModelScope.launch {
            com.dranelin.picklight.setting.uploadLog(label)
        }
    }
}
