/*
 * Turns media items into embedding vectors and keeps them both in an in-memory map and in a
 * database table. encodeImageList walks a list of items, loads each one as a 224x224 bitmap
 * through loadThumbnailBitmap, runs the image encoder in encodeImage, and writes the results in
 * batches through saveEmbeddings, which fills the DAO first and the map second.
 * deleteInvalidEmbedding drops map and table entries whose ids are not in a given list of current
 * items. The shared progress object is updated for every item, and startEncodeImageList sets its
 * total and start time only once per run.
 */
package com.dranelin.picklight.media

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Size
import androidx.lifecycle.MutableLiveData
import com.dranelin.picklight.R
import com.dranelin.picklight.translate.TranslateHelper
import com.tencent.bugly.crashreport.BuglyLog
import app.AppContextHolder
import com.dranelin.picklight.database.AppDatabase
import app.embedding.Embedding
import app.embedding.EmbeddingDao
import androidx.datastore.preferences.core.Preferences
import java.util.Locale
import encoder.EncoderHelper
import encoder.ImageEncoder
import gallery.EncodeProgress
import app.media.MediaItem
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceStores
import text.TextEncoderResources

class EncoderManager : CoroutineScope {
    var progress = EncodeProgress()
    val liveQuery = MutableLiveData<String>()

    /**
     * coroutineContext hands back this scope's context, so coroutines launched on the manager run
     * on the Default dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // image
    var imageEncoder: ImageEncoder? = ImageEncoder(null)
    var helper = EncoderHelper()
    var context: Context? = null
    var pendingImages = mutableListOf<MediaItem>()

    /**
     * Keyed by media item id, so saving the same id again replaces the old entry; saveEmbeddings
     * writes to it and deleteInvalidEmbedding removes from it.
     */
    val savedEmbeddings = ConcurrentHashMap<Long, Embedding>()

    var initJob: Job? = null

    // text
    var textEncoder = TextEncoderResources()
    var translateHelper: TranslateHelper? = null

    var unusedCounter: Int = 0
    var displayPhotoNum: Int = 100

    private val maxEmbeddings: Int = Int.MAX_VALUE

    /**
     * The database is opened on first use of the DAO, using the application context and not the
     * nullable context field.
     */
    private val embeddingDao: EmbeddingDao by lazy {
        AppDatabase.getInstance(AppContextHolder.appContext).embeddingDao
    }


    /**
     * The pool size is the core count minus one, with a floor of one: four cores give three
     * threads, and one core still gives one.
     */
    constructor() {
        // at least one thread, also on single-core devices
        Executors.newFixedThreadPool((Runtime.getRuntime().availableProcessors() - 1).coerceAtLeast(1))
    }


    /**
     * Every emission of the preferences flow is collected, so displayPhotoNum follows later
     * preference changes and the call keeps suspending while the flow stays active; with a null
     * context it returns at once.
     */
    suspend fun updateDisplayPhotoNum() {
        context?.let { context ->
            PreferenceStores.dataStore(context).data.map { preferences ->
                displayPhotoNumOf(preferences)
            }.collect {
                displayPhotoNum = it
            }
        }
    }


    // 删除不在本地的embedding
    private suspend fun deleteInvalidEmbedding(images: List<MediaItem>) {
        BuglyLog.i(
            TAG,
            "deleteInvalidEmbedding: savedEmbeddings size ${savedEmbeddings.size}"
        )
        val startTime = System.currentTimeMillis()
        // Building an id-to-item map turns each membership check below into a hash lookup instead
        // of a scan of the list.
        val imageIds = images.associateBy { it.id }
        // The keys are copied into a list before anything is removed, so the loop never iterates
        // the map it is changing.
        val imageIdsToDelete = savedEmbeddings.keys.filter { it !in imageIds }
        // 删除对应的 embeddings
        for (imageId in imageIdsToDelete) {
            savedEmbeddings.remove(imageId)
        }
        BuglyLog.i(
            TAG,
            "deleteInvalidEmbedding: delete ${imageIdsToDelete.size} invalid embeddings"
        )
        // The same ids leave the table after they leave memory, which keeps the two stores
        // matched.
        embeddingDao.deleteByIds(imageIdsToDelete)
        val endTime = System.currentTimeMillis()
        val costTime = endTime - startTime
        BuglyLog.i(TAG, "deleteInvalidEmbedding: cost $costTime ms")
    }

    private suspend fun startEncodeImageList(
        context: Context,
        imageList: List<MediaItem>
    ) {

        // The guard sets the total and start time only once per run; if done is already above
        // zero, the earlier start time stays in place.
        if (!progress.started) {
            progress.started = true
            progress.total = imageList.size
            if (progress.done == 0) {
                progress.startTime = System.currentTimeMillis()
            }
        }

        encodeImageList(context, imageList)
    }


    private fun loadThumbnailBitmap(
        item: MediaItem,
        context: Context
    ): Bitmap {
        // 加载图片的原图, 并处理成需要的尺寸
        var imageBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                context.contentResolver.loadThumbnail(
                    Uri.parse(item.uri),
                    Size(224, 224),
                    null
                )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                val source = context.contentResolver.openInputStream(
                    Uri.parse(item.uri)
                )
                source.use { BitmapFactory.decodeStream(it) }
            }
        } else {
            val source = context.contentResolver.openInputStream(
                Uri.parse(item.uri)
            )
            source.use { BitmapFactory.decodeStream(it) }
        }

        if (imageBitmap == null) {
            BuglyLog.e(TAG, "transToBitmap: imageBitmap is null, contentUri: ${item.uri}")
        }
        // A thumbnail may only be near the requested size and a decoded stream keeps its full
        // size, so every bitmap is forced to exactly 224x224 with filtering and without keeping
        // the aspect ratio.
        imageBitmap = Bitmap.createScaledBitmap(
            imageBitmap!!,
            224,
            224,
            true
        )

        return imageBitmap
    }


    /**
     * The useTranslate preference defaults to true. With no translateHelper the query comes back
     * unchanged and marked as a success, and on failure the text is replaced by a localized
     * message, so callers must check the flag.
     */
    suspend fun translateText(query: String): Pair<String, Boolean> {
        val preferences = PreferenceStores.dataStore(AppContextHolder.appContext).data.first().toMutablePreferences()
        val useTranslate = preferences[TranslateHelper.useTranslateKey] ?: true
        BuglyLog.i(TAG, "search: useTranslate $useTranslate")

        var textEn = query
        var success = true
        if (useTranslate) {
            translateHelper?.translateText(query)?.let {
                textEn = it.first
                success = it.second
            }
        }
        if (!success) {
            BuglyLog.e(TAG, "search: translate error: $textEn")
            textEn = AppContextHolder.appContext.getString(R.string.translation_unavailable)
        }
        return Pair(textEn, success)
    }

    suspend fun buildNewImagesEmbeddings() {
        // Building waits for any pending initialization job to finish before it starts.
        initJob?.join()
        withContext(Dispatchers.Default) {
            val job = launch(Dispatchers.Default) {
                PendingImagesEncoder.buildNewImagesEmbeddings(this@EncoderManager)
            }
            job.join()
        }
    }

    suspend fun encodeImage(context: Context, item: MediaItem): Embedding? {
        // The bitmap is loaded on the IO dispatcher, and any exception there turns into a null
        // result, so one unreadable item does not stop a list encode.
        val imageBitmap = withContext(Dispatchers.IO) {
            try {
                loadThumbnailBitmap(item, context)
            } catch (e: Exception) {
                BuglyLog.e(TAG, "encodeImage: ", e)
                null
            }
        } ?: return null
        val embedding = imageEncoder?.encode(imageBitmap)
        // Each bitmap is freed as soon as its vector exists, since a list encode makes one bitmap
        // per item.
        imageBitmap.recycle()
        return if (embedding != null) {
            Embedding(embedding, item.id)
        } else {
            null
        }
    }

    // 编码图片列表, 并保存到数据库
    suspend fun encodeImageList(context: Context, images: List<MediaItem>) {
        val total = images.size
        val embeddings: MutableList<Embedding> = mutableListOf()

        images.forEachIndexed { index, image ->
            try {
                val embedding = encodeImage(context, image)
                try {
                    if (embedding != null) {
                        if (!embedding.vector.isEmpty()) {
                            embeddings.add(embedding)
                        } else {
                            BuglyLog.e(
                                TAG,
                                "encodeImageList: tensor is empty, contentUri: ${image.uri}"
                            )
                        }
                    }
                    // The batch is flushed at every 200th index and at the last one: with 450
                    // items it is written at indices 200, 400 and 449, so the first batch holds
                    // 201 items, and a one-item list is flushed at index 0.
                    if ((index > 0 && index % 200 == 0) || index == total - 1) {
                        saveEmbeddings(embeddings)
                        embeddings.clear()
                    }
                } catch (e: Exception) {
                    BuglyLog.e(TAG, "encodeImageList: ", e)
                }
            } catch (e: Exception) {
                BuglyLog.e(TAG, "encodeImageList: ", e)
            }
            // Progress moves forward even for items that failed or gave no embedding.
            progress.update(index)
        }
    }

    /**
     * The table is written before the map, so the map only gets entries after insertAll returns
     * without throwing.
     */
    suspend fun saveEmbeddings(embeddings: List<Embedding>) {
        embeddingDao.insertAll(embeddings)
        for (embedding in embeddings) {
            savedEmbeddings[embedding.id] = embedding
        }
    }

    /**
     * Loads the text encoder and the image model, starts the translator when the phone's language
     * is not English, and reads the stored embeddings into savedEmbeddings; initJob tells when.
     */
    fun init(application: Application) {
        context = application
        val language = Locale.getDefault().language
        if (language != "en") {
            translateHelper = TranslateHelper(this).apply { init(language) }
        }
        initJob = launch {
            textEncoder.load(application)
            imageEncoder?.load(application)
            prepareEmbeddingData(this@EncoderManager)
        }
    }

    /**
     * Drops the embeddings of photos no longer in the store and keeps the photos not yet indexed
     * in pendingImages; returns how many those are.
     */
    suspend fun buildEmbeddings(images: List<MediaItem>): Int {
        initJob?.join()
        deleteInvalidEmbedding(images)
        pendingImages = images.filter { !savedEmbeddings.containsKey(it.id) }.take(maxEmbeddings).toMutableList()
        return pendingImages.size
    }

    suspend fun search(query: String): List<Long> = searchEmbeddings(this, query)

    /** Closes the image model (after a short wait); the next indexing run loads it again. */
    fun release() {
        launch {
            releaseEncoderResources(this@EncoderManager)
            imageEncoder?.instance = null
        }
    }

    @JvmName("embeddingDaoInstance") fun getEmbeddingDao(): EmbeddingDao = embeddingDao

    suspend fun embeddingBatch(index: Int, size: Int): List<Embedding> = embeddingDao.getPage(index * size, size)

    private fun displayPhotoNumOf(preferences: Preferences): Int = preferences[PreferenceStores.DISPLAY_PHOTO_NUM] ?: 100

    /** Encodes the pending photos, the job buildNewImagesEmbeddings runs. */
    private object PendingImagesEncoder {
        suspend fun buildNewImagesEmbeddings(manager: EncoderManager) {
            val context = manager.context ?: return
            manager.imageEncoder?.load(context)
            val images = manager.pendingImages
            manager.pendingImages = mutableListOf()
            manager.startEncodeImageList(context, images)
        }
    }

    companion object {
        private const val TAG = "EncoderManager"
    }


}
