/*
 * The settings screen under Robolectric: the stored photo count on the slider and its saving on
 * release, the translate switch, the version, the guide and feedback dialogs, one subscription
 * panel after a rotation, and close.
 */
package com.dranelin.picklight

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.dranelin.picklight.billing.ui.SubscriptionFragment
import com.dranelin.picklight.databinding.FragmentAboutBinding
import com.dranelin.picklight.setting.SettingActivity
import com.dranelin.picklight.setting.SettingFragment
import com.dranelin.picklight.setting.SliderTouchListener
import com.dranelin.picklight.translate.TranslateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStores

/**
 * Every test builds SettingActivity with setup. Its widgets are reached by binding
 * FragmentAboutBinding again to the fragment's view.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * Returns the activity with its SettingFragment, and single() throws unless exactly one is
     * attached.
     */
    private fun launch(): Pair<FragmentActivity, SettingFragment> {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
        return activity to fragment
    }

    private fun latestDialog(): AlertDialog? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    @Test
    fun sliderShowsStoredCountAndSavesOnRelease() {
        // With no stored value, the slider must show 100 within its range of 10 to 500.
        editPreferences { it.remove(PreferenceStores.displayNumKey) }
        val (activity, fragment) = launch()
        val binding = FragmentAboutBinding.bind(fragment.requireView())
        waitUntil("the stored count") { binding.sliderPhotoNum.value == 100f }
        assertEquals(10f, binding.sliderPhotoNum.valueFrom)
        assertEquals(500f, binding.sliderPhotoNum.valueTo)
        assertEquals(activity.getString(R.string.display_photo_num, "100"), binding.tvDisplayPhotoNum.text.toString())

        // Setting the value makes the change listener update the label at once. The new value is
        // only saved when the touch ends.
        binding.sliderPhotoNum.value = 200f
        assertEquals(activity.getString(R.string.display_photo_num, "200"), binding.tvDisplayPhotoNum.text.toString())
        // onStopTrackingTouch is called directly in place of the finger lifting, and
        // DISPLAY_PHOTO_NUM must then become 200.
        SliderTouchListener(fragment).onStopTrackingTouch(binding.sliderPhotoNum)
        waitUntil("the saved count") { readPreferences { it[PreferenceStores.DISPLAY_PHOTO_NUM] } == 200 }
    }

    @Test
    fun switchIsSavedAndVersionShown() {
        // With the key removed, the switch starts checked. One click turns it off, and false must
        // be stored.
        editPreferences { it.remove(TranslateHelper.useTranslateKey) }
        val (activity, fragment) = launch()
        val binding = FragmentAboutBinding.bind(fragment.requireView())
        waitUntil("the switch state") { binding.switchTranslate.isChecked }
        binding.switchTranslate.performClick()
        waitUntil("the saved switch") { readPreferences { it[TranslateHelper.useTranslateKey] } == false }
        // The version line is built from the package's versionName.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals(activity.getString(R.string.version, version), binding.tvVersion.text.toString())
    }

    @Test
    fun guideAndFeedbackDialogs() {
        val (activity, fragment) = launch()
        val binding = FragmentAboutBinding.bind(fragment.requireView())

        binding.operatingGuideContainer.performClick()
        val guide = latestDialog()!!
        assertEquals(activity.getString(R.string.product_introduce),
            guide.findViewById<TextView>(android.R.id.message)!!.text.toString())
        guide.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The feedback dialog takes its message in edit_text. Pressing its positive button must
        // end in the upload success toast.
        binding.clLogReport.performClick()
        val feedback = latestDialog()!!
        feedback.findViewById<EditText>(R.id.edit_text)!!.setText("slow search")
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the upload toast") {
            ShadowToast.getTextOfLatestToast() == activity.getString(R.string.log_report_success)
        }
    }

    @Test
    fun recreatedScreenKeepsOneSubscriptionPanel() {
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // recreate rebuilds the activity as a rotation would. The restored SettingFragment must
        // then hold exactly one SubscriptionFragment, not a restored one plus a new one.
        controller.recreate()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
        assertEquals(1, fragment.childFragmentManager.fragments.filterIsInstance<SubscriptionFragment>().size)
    }

    @Test
    fun closeFinishes() {
        val (activity, fragment) = launch()
        FragmentAboutBinding.bind(fragment.requireView()).btnClose.performClick()
        assertTrue(activity.isFinishing)
    }
}
