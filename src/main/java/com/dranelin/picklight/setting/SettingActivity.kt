/*
 * Hosts the settings screen, a SettingFragment filling the window.
 */
package com.dranelin.picklight.setting

import android.os.Bundle
import com.dranelin.picklight.R
import com.dranelin.picklight.base.BaseActivity

class SettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_pager)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, SettingFragment())
                .commit()
        }
    }
}
