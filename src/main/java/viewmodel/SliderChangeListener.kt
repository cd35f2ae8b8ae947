/*
 * Keeps the photo-count label in step with the slider while it moves.
 */
package viewmodel

import com.dranelin.picklight.R
import com.dranelin.picklight.databinding.FragmentAboutBinding
import com.dranelin.picklight.setting.SettingFragment
import com.google.android.material.slider.Slider

class SliderChangeListener(
    private val binding: FragmentAboutBinding,
    private val fragment: SettingFragment
) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        binding.tvDisplayPhotoNum.text =
            fragment.getString(R.string.display_photo_num, value.toInt().toString())
    }
}
