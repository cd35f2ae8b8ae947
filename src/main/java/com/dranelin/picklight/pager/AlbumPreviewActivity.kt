/*
 * Hosts a full-screen AlbumPreviewFragment, passing the mediaStoreId extra from the launching
 * intent into the fragment's arguments.
 */
package com.dranelin.picklight.pager

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.dranelin.picklight.R
import com.dranelin.picklight.base.BaseActivity

class AlbumPreviewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the layout draw behind the transparent status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        window.statusBarColor = Color.TRANSPARENT

        setContentView(R.layout.activity_album_pager)

        // Falls back to 0 when the extra is absent.
        val mediastoreId = intent.getLongExtra("mediaStoreId", 0);

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, AlbumPreviewFragment().apply {
                    arguments = Bundle().apply {
                        putLong("mediaStoreId", mediastoreId)
                    }
                })
                .commit()
        }
    }
}
