/*
 * Scores one chunk of embedding entries against a fixed query on the Default dispatcher. It
 * returns a Deferred, so several chunks can be scored in parallel within the given scope.
 */
package com.dranelin.picklight.media

import app.embedding.Embedding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class SearchResultMapper(private val scope: CoroutineScope, private val manager: EncoderManager, private val queryEmbedding: FloatArray): (List<MutableMap.MutableEntry<Long, Embedding>>) -> Deferred<List<Pair<Long, Float>>> {
    override fun invoke(subList: List<MutableMap.MutableEntry<Long, Embedding>>): Deferred<List<Pair<Long, Float>>> = scope.async(Dispatchers.Default) { subList.scoreEmbeddings(queryEmbedding) }
}

fun searchResultChunk(scope: CoroutineScope, manager: EncoderManager, queryEmbedding: FloatArray, chunk: List<MutableMap.MutableEntry<Long, Embedding>>): Deferred<List<Pair<Long, Float>>> =
    SearchResultMapper(scope, manager, queryEmbedding)(chunk)
