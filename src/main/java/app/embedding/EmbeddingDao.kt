/*
 * Reads and writes the embeddings table; EmbeddingDaoImpl carries the SQL. insertAll is the name
 * the encoder uses for insert.
 */
package app.embedding

interface EmbeddingDao {
    suspend fun insert(list: List<Embedding>)

    suspend fun count(): Int

    suspend fun getPage(offset: Int, limit: Int): List<Embedding>

    suspend fun deleteByIds(list: List<Long>)
}

suspend fun EmbeddingDao.insertAll(list: List<Embedding>) = insert(list)
