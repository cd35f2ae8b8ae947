/*
 * Indexes the device's MediaStore images into embeddings and answers text searches against them,
 * exposing status text, errors, results and dialog events as LiveData. One lazily created
 * EncoderManager is shared by indexing, search and the status stream. Billing flows keep a VIP
 * flag current, and search reads that flag to decide whether a free-use counter applies. The first
 * indexing pass registers a content observer that prunes deleted images from the current results,
 * and onCleared unregisters it.
 */
package com.dranelin.picklight.media

import android.app.Application
import android.database.ContentObserver
import android.os.Handler
import android.provider.MediaStore
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppContextHolder
import com.dranelin.picklight.PickLightApp
import com.dranelin.picklight.R
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import event.DialogEvent as VipDialogData
import app.media.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import livedata.MediaObserver
import livedata.SingleLiveEvent
import settings.dataStore
import settings.isVipKey

class QueryImageModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the running search so that a new query cancels the previous one before starting.
     */
    private var searchJob: Job? = null
    /**
     * Stays null until the first buildImageEmbeddings pass finishes, so the observer is registered
     * at most once per ViewModel.
     */
    private var mediaObserver: ContentObserver? = null

    private val tag = "QueryImageModel"

    private val billingRepository = AppContextHolder.app.billingRepository


    /**
     * Defaults to false until vipFlow first emits, so searches made before then go through the
     * usage limit.
     */
    private var isVip = false

    private val statusMessage = MediatorLiveData<String>()
    private val photoCount = MutableLiveData<Int>()


    /**
     * Creating the encoder is deferred to the first getEncoderManager call, and the status text is
     * set before init runs so the UI shows it during loading.
     */
    private val encoderManagerLazy = lazy {
        statusMessage.value = app.getString(R.string.initing_ai_model)
        EncoderManager().apply { init(application) }
    }

    /**
     * Reading this value also forces the encoder to be created.
     */
    private val errorMsgLazy = lazy { getEncoderManager().liveQuery }
    val mediaList = MutableLiveData<List<MediaItem>>()
    private val imageFetcher = ImageFetcher()
    private val app = getApplication<PickLightApp>()


    init {
        viewModelScope.launch {
            // A user counts as VIP when either the membership flow or the purchase flow reports
            // true.
            val vipFlow = combine(
                billingRepository.membershipFlow,
                billingRepository.purchaseFlow
            ) { membership, purchase ->
                membership || purchase
            }

            // Each value is cached in isVip, persisted to the preferences store and attached to
            // crash reports.
            vipFlow.collectLatest {
                BuglyLog.i(tag, "vipFlow: $it")
                isVip = it
                AppContextHolder.app.dataStore.edit { preferences ->
                    preferences[isVipKey] = it
                    CrashReport.putUserData(AppContextHolder.app, "is_vip", it.toString())
                }
            }
        }


        viewModelScope.launch {
            billingRepository.oneTimeProducts.collectLatest {
                BuglyLog.i(tag, "oneTimeProductPurchases: $it")

            }
        }

        // Progress messages accumulate rather than replace. For example, a status of "Indexing
        // @(5.2s)@" followed by message "done" loses the timing tag, gets a separating space and
        // becomes "Indexing done".
        statusMessage.addSource(getEncoderManager().progress.liveData) { message ->
            val originMsgValue = statusMessage.value
            // 清洗掉过去的时间信息（如 @(5.2s)）
            val cleanOriginMsg = originMsgValue?.replace(Regex("""@\(\d+(\.\d+)?[sm]\)@"""), "")
                ?.trim() // 去除可能遗留的空白字符

            // 组装新消息
            val newMsg = buildString {
                // 如果有原始消息，添加它
                if (!cleanOriginMsg.isNullOrEmpty()) {
                    append(cleanOriginMsg)
                    // 检查是否需要添加分隔符（如果原始消息不是以换行/分隔符结尾）
                    if (!cleanOriginMsg.endsWith("\n") && !cleanOriginMsg.endsWith(" ")) {
                        append(" ")
                    }
                }
                // 添加当前 message
                append(message)
            }
            statusMessage.postValue(newMsg)
        }
    }


    override fun onCleared() {
        mediaObserver?.let {
            AppContextHolder.app.contentResolver.unregisterContentObserver(it)
        }
    }

    /**
     * The flow is fetch images, count new embeddings, index them if any, register the observer,
     * then release the encoder.
     */
    fun buildImageEmbeddings() {
        BuglyLog.i(tag, "getImages: ")
        viewModelScope.launch {
            val images = imageFetcher.queryImages(app)

            val newEmbeddingCount = getEncoderManager().buildEmbeddings(images)
            // The status reports either how many photos still need indexing or that everything is
            // indexed.
            if (newEmbeddingCount > 0) {
                statusMessage.value =
                    app.getString(
                        R.string.new_photos_to_index,
                        newEmbeddingCount.toString()
                    )
                getEncoderManager().buildNewImagesEmbeddings()
            } else {
                statusMessage.value = app.getString(R.string.all_photos_indexed)
            }
            val contentObserver = mediaObserver
            if (contentObserver == null) {
                // Drop search results whose images were removed from the media store
                val observer = MediaObserver(
                    {
                        viewModelScope.launch(Dispatchers.IO) {
                            val newImages = imageFetcher.queryImages(AppContextHolder.app)
                            val list = ArrayList(mediaList.value ?: emptyList())
                            // retainAll returns true only when something was removed, so the list
                            // is posted only on a real change, and items are matched by MediaItem
                            // equality.
                            if (list.retainAll(newImages.toSet())) {
                                mediaList.postValue(list)
                            }
                        }


                    }, Handler()
                )
                AppContextHolder.app.contentResolver.registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                    observer
                )
                mediaObserver = observer
            }
            // Release runs after every pass, including the pass that registered the observer.
            getEncoderManager().release()
        }
    }


    /** Indexing progress in percent, for the progress bar. */
    val downloadProgress: LiveData<Int>
        get() = getEncoderManager().progress.percent

    /** The status text: model loading, photos to index, elapsed time, all indexed. */
    val loadResult: LiveData<String>
        get() = statusMessage

    /** Messages of searches that could not run, such as a failed translation. */
    val resultFailureObserver: LiveData<String>
        get() = getErrorMsgLiveData()

    fun onPermissionsGranted() {
        buildImageEmbeddings()
    }

    fun getEncoderManager(): EncoderManager {
        return encoderManagerLazy.value
    }

    fun getErrorMsgLiveData(): LiveData<String> {
        return errorMsgLazy.value
    }


    fun getStatusMessageLiveData(): LiveData<String> {
        return statusMessage
    }

    @JvmName("mediaListData") fun getMediaList(): LiveData<List<MediaItem>> {
        return mediaList
    }

    private fun internalSearch(query: String) {
        searchJob?.cancel()

        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val imageIdSet = getEncoderManager().search(query)

            // Only non-VIP searches that return at least one id use up a free search.
            if (!isVip && imageIdSet.isNotEmpty()) {
                UsageStats.incrementUsageCount()
            }

            // Position of each id in the search ranking, used to order the results
            val indexMap = imageIdSet.withIndex().associate { (idx, id) -> id to idx }


            // Rows are limited to the returned ids and arrive in DATE_ADDED order, which the next
            // step replaces with the search ranking.
            val cursor = app.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED
                ),
                MediaStore.Images.Media._ID + " IN (" + imageIdSet.joinToString(",") + ")",
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )
            val filteredImages = cursor?.let {
                imageFetcher.readImages(cursor)
            } ?: emptyList()

            // Any item whose id is missing from indexMap sorts last through Int.MAX_VALUE, and
            // sortedWith is stable, so ties keep their cursor order.
            val sortedFilteredImages = if (filteredImages.size <= 1) {
                filteredImages.toList()
            } else {
                filteredImages.sortedWith(
                    compareBy<MediaItem> { indexMap[it.id] ?: Int.MAX_VALUE }
                )
            }

            val mutableList = ArrayList(sortedFilteredImages)
            BuglyLog.i(tag, "search: mediaList size ${mutableList.size}")

            // postValue is used because this runs on the IO dispatcher.
            mediaList.postValue(mutableList
            )
        }
    }

    /**
     * SingleLiveEvent delivers the dialog request once, so it does not appear again when an
     * observer reattaches.
     */
    val vipDialogEvent = SingleLiveEvent<VipDialogData>()

    fun search(query: String) {
        BuglyLog.i(tag, "search:  $isVip")
        if (isVip) {
            BuglyLog.i(tag, "search: isMemberShip")
            internalSearch(query)
        } else {
            // runBlocking reads the stored count synchronously on the calling thread before
            // deciding.
            val usageCount = runBlocking {
                UsageStats.getAvailableCount()
            }
            BuglyLog.i("UsageStats", "usageCount: $usageCount")

            // With 9 uses the search runs and may bring the count to 10, so the next non-VIP
            // search shows the dialog. The "10" in the message matches this limit.
            if (usageCount > 0) {
                internalSearch(query)
            } else {
                vipDialogEvent.value =
                    VipDialogData(
                        app.getString(R.string.tips),
                        app.getString(R.string.experience_reach_limit, "10"),
                        app.getString(R.string.join_vip)
                    ).apply { action = "join_vip" }
            }
        }
    }


    /**
     * This passes the call to the shared encoder inside viewModelScope, so it is cancelled when
     * the ViewModel is cleared.
     */
    fun updateDisplayPhotoNum() {
        viewModelScope.launch {
            getEncoderManager().updateDisplayPhotoNum()
        }
    }

}
