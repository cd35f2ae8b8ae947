/*
 * A settings screen that reads a saved display count and translate flag from a preferences
 * DataStore in a coroutine, then shows them on a slider, a text label and a switch. It also places
 * a subscription fragment in its holder and shows the app version. Each listener receives this
 * fragment, so the saver and action classes can reach its view model and stores.
 */
package com.dranelin.picklight.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dranelin.picklight.R
import com.dranelin.picklight.billing.ui.SubscriptionFragment
import com.dranelin.picklight.databinding.FragmentAboutBinding
import com.dranelin.picklight.translate.TranslateHelper
import com.tencent.bugly.crashreport.BuglyLog
import app.subscription.handlers.MultiClickListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.preview.ToggleClickListener
import prefs.PreferenceStores
import app.ui.AppUtils
import viewmodel.SettingViewModel
import viewmodel.SliderChangeListener

class SettingFragment : Fragment(R.layout.fragment_about) {
    /**
     * Public so that LogReportAction can call it. It is created on first access.
     */
    val viewModel by lazy { ViewModelProvider(this).get(SettingViewModel::class.java) }
    private val binding by viewBinding(FragmentAboutBinding::bind)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        // `first()` suspends until the DataStore emits, so the widgets get their stored values
        // only after that.
        lifecycleScope.launch() {
            val settingPrefs = PreferenceStores.dataStore(requireContext())
                .data.first().toMutablePreferences()
            // A missing key falls back to 100, and a missing translate flag falls back to true.
            val displayNum: Int = settingPrefs[PreferenceStores.displayNumKey] ?: 100
            val useTranslate: Boolean = settingPrefs[TranslateHelper.useTranslateKey] ?: true
            BuglyLog.i("SettingFragment", "displayNum = $displayNum")
            // The range is set before `value`, so a stored count such as 100 sits inside 10–500.
            binding.sliderPhotoNum.valueFrom = 10.0f
            binding.sliderPhotoNum.valueTo = 500.0f
            binding.sliderPhotoNum.value = displayNum.toFloat()
            binding.tvDisplayPhotoNum.text = getString(R.string.display_photo_num, displayNum.toString())
            binding.switchTranslate.isChecked = useTranslate
        }
        // A SubscriptionFragment is added on the first creation only; a restored one stays.
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
            .add(R.id.subscription_fragment_holder, SubscriptionFragment())
            .commit()
        // A flags value of 0 asks for only the basic package info that `versionName` needs.
        val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        val versionName = packageInfo.versionName
        binding.tvVersion.text = getString(R.string.version, versionName)
        binding.clLogReport.setOnClickListener(FeedbackClickListener(this))
        binding.btnClose.setOnClickListener(MultiClickListener(this, 1))
        binding.operatingGuideContainer.setOnClickListener(
            ToggleClickListener(
                this,
                1
            )
        )
        binding.switchTranslate.setOnCheckedChangeListener(TranslateSwitchListener(this))
        binding.sliderPhotoNum.addOnChangeListener(SliderChangeListener(binding, this))
        binding.sliderPhotoNum.addOnSliderTouchListener(SliderTouchListener(this))
    }
}
