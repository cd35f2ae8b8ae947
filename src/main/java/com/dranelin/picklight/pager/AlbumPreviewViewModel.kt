/*
 * Loads one MediaStore image by the id kept in saved state and deletes images, asking the user for
 * consent where the platform requires it. The UI observes photoLiveData for the loaded image and
 * intentSender for a system request to launch. On API 30 and above, deletion always goes through a
 * system delete request. Below that, it deletes directly on the IO dispatcher, and on API 29 a
 * RecoverableSecurityException is turned into an intent sender, with pendingImage recording the
 * image that awaits consent.
 */
package com.dranelin.picklight.pager

import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.IntentSender
import android.os.Build
import android.provider.MediaStore
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranelin.picklight.PickLightApp
import com.dranelin.picklight.R
import com.dranelin.picklight.media.ImageFetcher
import app.media.MediaItem
import app.AppContextHolder
import com.tencent.bugly.crashreport.BuglyLog
import app.ui.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumPreviewViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val imageFetcher = ImageFetcher()
    val photoLiveData = MutableLiveData<MediaItem>()

    private val intentSenderRequest = MutableLiveData<IntentSender>()
    val intentSender: LiveData<IntentSender> = intentSenderRequest

    // Image whose deletion is waiting for the user's permission
    var pendingImage: MediaItem? = null

    fun deleteImage(image: MediaItem) {
        viewModelScope.launch {
            // On API 30 and above, delete is never called here; the system dialog performs the
            // deletion, so no toast is shown and pendingImage is not set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val contentResolver = AppContextHolder.getContext().contentResolver
                val editPendingIntent: PendingIntent =
                    MediaStore.createDeleteRequest(contentResolver, listOf(image.uri.toUri()))
                intentSenderRequest.postValue(editPendingIntent.intentSender)
                return@launch
            }
            val isDeleted = withContext(Dispatchers.IO) {
                try {
                    val contentResolver = AppContextHolder.getContext().contentResolver
                    // The selection matches the image's own _ID. The returned row count is
                    // ignored, so true only means no exception was thrown.
                    contentResolver.delete(
                        image.uri.toUri(),
                        "${MediaStore.Images.Media._ID} = ?",
                        arrayOf(image.id.toString())
                    )
                    BuglyLog.i(
                        "AlbumPreviewViewModel",
                        "Deleted image with URI: ${image.uri}"
                    )
                    true
                } catch (e: SecurityException) {
                    BuglyLog.e("AlbumPreviewViewModel", "SecurityException: ${e.message}")
                    // Below API 29 the exception is rethrown and escapes the coroutine.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        throw e
                    }
                    val recoverableSecurityException = e as? RecoverableSecurityException
                        ?: throw e
                    // This is stored before the sender is posted, so the observer can find the
                    // image once the user answers.
                    pendingImage = image
                    val intentSender = recoverableSecurityException.userAction
                        .actionIntent.intentSender
                    intentSenderRequest.postValue(intentSender)
                    false
                }
            }
            if (isDeleted) {
                AppUtils.showToastFromResource(AppContextHolder.getContext(), R.string.photo_deleted)
            }
        }
    }

    fun getPhoto() {
        viewModelScope.launch {
            val application: PickLightApp = PickLightApp.instance
            // A missing key falls back to 0L, which is then queried like any other id.
            val mediaStoreId = savedStateHandle.get<Long>("mediaStoreId") ?: 0L
            val image = imageFetcher.queryImageByMediaId(application, mediaStoreId)
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here.
            photoLiveData.value = image
        }
    }
}
