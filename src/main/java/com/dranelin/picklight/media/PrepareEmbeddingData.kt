/*
 * Loads every stored embedding into the manager's savedEmbeddings map, keyed by media id. It
 * starts one async fetch per fixed-size batch in the caller's scope and merges the batches after
 * all have finished.
 */
package com.dranelin.picklight.media

import com.tencent.bugly.crashreport.BuglyLog
import app.embedding.Embedding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.prepareEmbeddingData(manager: EncoderManager) {
    val startTime = System.currentTimeMillis()
    val total = manager.getEmbeddingDao().count()
    val batchSize = 2000
    // round up so that a last, partial batch is loaded too
    val batchCount = (total / batchSize) + if (total % batchSize == 0) 0 else 1
    val embeddingsDeferred = ArrayList<Deferred<List<Embedding>>>(batchCount)

    // Each batch gets its index and the batch size; for example, 4500 rows give batches 0, 1 and
    // 2.
    repeat(batchCount) {
        embeddingsDeferred.add(async {
            manager.embeddingBatch(it, batchSize)
        })
    }

    // The map is written only after every batch completes; if a mediaId repeats, the entry from
    // the later batch wins.
    embeddingsDeferred.awaitAll().flatten().forEach {
        manager.savedEmbeddings[it.id] = it
    }

    BuglyLog.i("EncoderManager", "prepareEmbeddingData: cost ${System.currentTimeMillis() - startTime} ms savedEmbeddings size ${manager.savedEmbeddings.size}")
}
