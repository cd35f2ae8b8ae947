/*
 * Reads and writes the embeddings table; EmbeddingDaoImpl carries the SQL.
 */
package app.embedding

interface EmbeddingDao {
    suspend fun insertAll(list: List<Embedding>)

    suspend fun count(): Int

    suspend fun getPage(offset: Int, limit: Int): List<Embedding>

    suspend fun deleteByIds(list: List<Long>)
}
