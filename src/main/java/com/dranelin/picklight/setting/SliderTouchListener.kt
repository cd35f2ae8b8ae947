/*
 * Forwards the end of a slider drag to onSliderStopped, launched in the fragment's lifecycle
 * scope.
 */
package com.dranelin.picklight.setting

import androidx.lifecycle.lifecycleScope
import com.google.android.material.slider.Slider
import kotlinx.coroutines.launch

class SliderTouchListener(private val fragment: SettingFragment) :
    Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {

    }

    override fun onStopTrackingTouch(slider: Slider) {
        // Truncates toward zero, so 3.7 gives 3.
        val progress = slider.value.toInt()
        fragment.lifecycleScope.launch {
            onSliderStopped(fragment, progress)
        }
    }
}
