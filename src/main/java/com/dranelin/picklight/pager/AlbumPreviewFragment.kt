/*
 * Shows one photo from AlbumPreviewViewModel and completes the system's delete-confirmation flow.
 * onViewCreated asks the view model to load the photo, renders each photoLiveData value with
 * Glide, and launches every IntentSender the view model posts. The confirmation result comes back
 * through onActivityResult. On Android 11 and later it reports the deletion and closes; on older
 * versions it deletes the image the view model kept in pendingImage.
 */
package com.dranelin.picklight.pager

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import app.preview.MultiCallback
import com.dranelin.picklight.R
import com.dranelin.picklight.databinding.FragmentAlbumPreviewBinding
import com.tencent.bugly.crashreport.BuglyLog
import extensions.showToastFromResource

class AlbumPreviewFragment : Fragment(R.layout.fragment_album_preview) {

    /**
     * Created on first access and scoped to this fragment, so it survives configuration changes.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(AlbumPreviewViewModel::class.java)
    }

    val binding : FragmentAlbumPreviewBinding by viewBinding(FragmentAlbumPreviewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mediumViewerToolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // LiveData replays its latest value, so the photo still reaches the observer below if it
        // arrives before that observer is attached.
        viewModel.getPhoto()

        viewModel.photoLiveData.observe(viewLifecycleOwner, MultiCallback(this))

        // The request is started under REQUEST_CODE_IMAGE_DELETE, the code onActivityResult
        // continues on. A request already held when the view is created was started by an earlier
        // view, so its replay is skipped.
        val startedRequest = viewModel.intentSender.value
        viewModel.intentSender.observe(viewLifecycleOwner) { intentSender ->
            if (intentSender !== startedRequest) startIntentSenderForResult(
                intentSender,
                REQUEST_CODE_IMAGE_DELETE,
                null,
                0,
                0,
                0,
                null
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        BuglyLog.i("AlbumPreviewFragment",
            "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode
        )
        // A cancelled dialog or any other request code leaves everything unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE_DELETE) {
            // Android 11+: the confirmed system request has already removed the photo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity?.showToastFromResource(R.string.photo_deleted)
                activity?.finish()
            }
            // Older versions: delete the image that was waiting for the user's confirmation
            else {
                val image = viewModel.pendingImage
                image?.let {
                    // Cleared before deleting, so a repeated result finds null and cannot delete
                    // the same image twice.
                    viewModel.pendingImage = null
                    viewModel.deleteImage(it)
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_IMAGE_DELETE = 4147
    }
}
