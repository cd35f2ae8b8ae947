/*
 * Converts a search text into a text embedding and ranks the saved embeddings against it. The
 * query is translated, split into words, merged into subword tokens using the tokenizer's rank
 * table, wrapped in start and end tokens, padded to 77 and mapped to vocabulary ids. The text
 * model then produces the embedding. Saved entries are split into batches, scored through
 * searchResultChunk, awaited together, sorted by descending score and cut to displayPhotoNum ids.
 */
package com.dranelin.picklight.media

import com.tencent.bugly.crashreport.BuglyLog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import tokenizer.BpeTokenizer

/**
 * 搜索嵌入向量
 * 该方法用于在已保存的嵌入向量中查找与搜索文本最相关的项
 * 方法会进行以下步骤：
 * 1. 等待初始化任务完成并翻译搜索文本
 * 2. 检查翻译后的文本是否可用于搜索
 * 3. 将搜索文本编码为嵌入向量
 * 4. 分批并行计算相似度
 * 5. 按相似度排序并返回前 displayPhotoNum 个 id
 *
 * @param scope 协程作用域
 * @param text 搜索文本
 * @return 排序后的 id 列表
 */
suspend fun EncoderManager.searchEmbeddings(scope: CoroutineScope, text: String): List<Long> {
    // 1. 等待初始化任务完成并翻译搜索文本
    val startTime = System.currentTimeMillis()
    initJob?.join()
    // translateText returns the query to use and whether it can be searched. When it cannot, the
    // query is pushed to liveQuery and no ids are returned.
    val (sourceQuery, canSearch) = translateText(text)

    // 2. 检查翻译后的文本是否可用于搜索
    if (!canSearch) {
        liveQuery.postValue(sourceQuery)
        return emptyList()
    }

    // 3. 对搜索文本应用语言理解
    // 3.1 BPE 分词
    val tokenizer = textEncoder.tokenizer!!
    val tokens = ArrayList<String>()
    tokens.add(tokenizer.bosToken)
    // Lowercasing with Locale.ROOT keeps vocabulary lookups independent of the device locale.
    val words = sourceQuery.trim().lowercase(Locale.ROOT).split(" ")
    val bpeTokens = ArrayList<String>()
    for (word in words) {
        // 连续空格会拆出空词，跳过
        if (word.isEmpty()) continue
        val chars = word.map { it.toString() }.toMutableList()
        // The end-of-word marker is glued onto the last character, so "cat" starts as [c, a,
        // t</w>].
        chars[chars.lastIndex] = chars[chars.lastIndex] + "</w>"
        var symbols: List<String> = chars
        while (true) {
            val pairs: Set<BpeTokenizer.TokenPair> = if (symbols.size <= 1) {
                emptySet()
            } else {
                // Adjacent pairs are collected in order with duplicates dropped, so [c, a, t</w>]
                // gives (c,a) and (a,t</w>).
                val set = LinkedHashSet<BpeTokenizer.TokenPair>()
                var prev = symbols.first()
                for (next in symbols.drop(1)) {
                    set.add(BpeTokenizer.TokenPair(prev, next))
                    prev = next
                }
                set
            }
            val candidates = pairs.filter { tokenizer.bpeRanks.containsKey(it) }
            // Merging stops once no adjacent pair has a rank, which leaves the word's final
            // subword list.
            if (candidates.isEmpty()) break
            // 取合并优先级最高（rank 最小）的字符对
            val bigram = candidates.minByOrNull { tokenizer.bpeRanks[it]!! }!!
            if (symbols.size <= 1) {
                symbols = ArrayList()
                continue
            }
            val merged = ArrayList<String>(symbols.size - 1)
            var start = 0
            // Scans left to right, replacing each occurrence of the chosen pair with its
            // concatenation and copying other symbols unchanged. For example, merging (a,t</w>)
            // turns [c, a, t</w>] into [c, at</w>].
            while (start < symbols.size) {
                val offset = symbols.subList(start, symbols.size).indexOfFirst { it == bigram.first }
                if (offset == -1) {
                    merged.addAll(symbols.subList(start, symbols.size))
                    break
                }
                var next = offset + start
                merged.addAll(symbols.subList(start, next))
                if (next < symbols.size - 1 && symbols[next + 1] == bigram.second) {
                    merged.add(bigram.first + bigram.second)
                    next += 2
                } else {
                    merged.add(bigram.first)
                    next++
                }
                start = next
            }
            symbols = merged
        }
        bpeTokens.addAll(symbols)
    }
    tokens.addAll(bpeTokens)
    tokens.add(tokenizer.eosToken)
    // 不足 77 个 token 时用填充 token 补齐
    val contextLength = 77
    if (contextLength > tokens.size) {
        tokens.addAll(List(contextLength - tokens.size) { tokenizer.padToken })
    }
    // A token missing from the vocabulary maps to the unknown token's id, or to 0 if that is also
    // missing.
    val tokenIds = tokens.take(contextLength).map { tokenizer.vocabulary[it] ?: tokenizer.vocabulary[tokenizer.unkToken] ?: 0 }

    // 3.2 模型推理得到文本嵌入向量
    val inputFeature0 = TensorBuffer.createFixedSize(intArrayOf(contextLength), DataType.FLOAT32)
    // 77 个 int，每个 4 字节
    val byteBuffer = ByteBuffer.allocateDirect(308)
    // Native byte order lays the ints out the way the runtime reads raw buffers.
    byteBuffer.order(ByteOrder.nativeOrder())
    for (id in tokenIds) {
        byteBuffer.putInt(id)
    }
    inputFeature0.loadBuffer(byteBuffer)
    val textModel = textEncoder.textModel
    // Without a loaded text model the embedding is an empty array, and that array is still passed
    // to every chunk.
    val embeddingData: FloatArray = if (textModel != null) {
        val outputFeature0 = TensorBuffer.createFixedSize(textModel.model.getOutputTensorShape(0), DataType.FLOAT32)
        val outputs = HashMap<Int, Any>()
        outputs[0] = outputFeature0.buffer
        textModel.model.run(arrayOf<Any>(inputFeature0.buffer), outputs)
        outputFeature0.floatArray
    } else {
        FloatArray(0)
    }

    // 4. 分批并行计算相似度
    // 4.1 在计算相似度时使用协程
    // 协程并行计算所有项目的相似度
    val processorCount = (Runtime.getRuntime().availableProcessors() - 1).coerceAtLeast(1)
    // Batches are sized for one worker per processor but one, with at least one entry each. For
    // example, 1000 entries on 8 cores gives 7 workers and batches of 142, which makes 8 chunks.
    var batchSize = savedEmbeddings.size / processorCount
    if (batchSize < 1) batchSize = 1

    if (savedEmbeddings.entries.isEmpty()) return emptyList()

    // Each chunk yields a deferred list. awaitAll waits for all of them, and the lists are
    // flattened into one sequence, sorted, mapped to ids and then cut, so the kept ids have the
    // highest scores.
    val pickLightItems = savedEmbeddings.entries
        .chunked(batchSize)
        .map { chunk ->
            searchResultChunk(
                scope,
                this,
                embeddingData,
                chunk
            )
        }.awaitAll().asSequence().flatten()

    // 5. 排序并取前 displayPhotoNum 个结果
    val results = pickLightItems
        .sortedWith(DescendingScoreComparator())
        .map { resultItem ->
            searchResultItem(resultItem)
        }.take(displayPhotoNum).toList()
    // The logged time covers the whole call, including translation and inference.
    BuglyLog.i("EncoderManager", "search: cost ${System.currentTimeMillis() - startTime} ms result " + results)
    return results
}
