/*
 * Scores each stored embedding against a query vector by cosine similarity and returns id-score
 * pairs in input order.
 */
package com.dranelin.picklight.media

import app.embedding.Embedding
import kotlin.math.sqrt

fun List<Map.Entry<Long, Embedding>>.scoreEmbeddings(queryEmbedding: FloatArray): List<Pair<Long, Float>> {
    val results = ArrayList<Pair<Long, Float>>(size)
    forEach { (id, embedding) ->
        val vector = embedding.vector
        // cosine similarity between the query and the stored vector
        var dotProduct = 0f
        // zip stops at the shorter array, so only the shared prefix adds to the dot product.
        for ((queryValue, value) in queryEmbedding.zip(vector)) {
            dotProduct += value * queryValue
        }
        // This norm is recomputed for every entry, though the query never changes.
        val queryNorm = sqrt(queryEmbedding.map { it * it }.sum())
        val score = dotProduct / (queryNorm * sqrt(vector.map { it * it }.sum()))
        results.add(id to score)
    }
    return results
}
