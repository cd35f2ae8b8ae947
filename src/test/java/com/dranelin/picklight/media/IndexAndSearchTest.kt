/*
 * Indexing and search on a folder of photos served by the photo store stand-in: every photo is
 * encoded into the embeddings table, a colour phrase ranks the photo of that colour first (also
 * in a query longer than the model's 77 tokens), and a second run indexes only an added photo
 * and drops the embedding of a removed one.
 */
package com.dranelin.picklight.media

import android.provider.MediaStore
import kotlinx.coroutines.runBlocking
import mediastore.FolderMediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IndexAndSearchTest {
    /** A photo mostly of one colour, with a grey pattern. */
    private fun photo(dir: File, name: String, rgb: Int) {
        val image = BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 200) image.setRGB(x, y, if ((x / 30 + y / 30) % 5 == 0) 0x808080 else rgb)
        ImageIO.write(image, "png", File(dir, name))
    }

    @Test
    fun indexesRanksAndReindexes() = runBlocking {
        val dir = Files.createTempDirectory("photos").toFile()
        photo(dir, "index-red.png", 0xDD2222)
        photo(dir, "index-green.png", 0x22AA33)
        photo(dir, "index-blue.png", 0x2244CC)
        photo(dir, "index-yellow.png", 0xEEDD22)
        FolderMediaStoreProvider.setFolder(dir)
        Robolectric.setupContentProvider(FolderMediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val fetcher = ImageFetcher()
        val images = fetcher.queryImages(app)
        fun title(id: Long) = images.first { it.id == id }.title

        val manager = EncoderManager().apply { init(app) }
        assertEquals(4, manager.buildEmbeddings(images))
        manager.buildNewImagesEmbeddings()
        assertEquals(4, manager.savedEmbeddings.size)
        assertEquals(4, manager.getEmbeddingDao().count())
        assertEquals("index-red.png", title(manager.search("red").first()))
        assertEquals("index-green.png", title(manager.search("green trees").first()))
        assertEquals("index-blue.png", title(manager.search("blue sky").first()))
        assertEquals("index-yellow.png", title(manager.search("a yellow car").first()))
        assertEquals(4, manager.search("red").size)
        // A query longer than the model's 77 tokens is cut to them.
        assertEquals("index-red.png", title(manager.search("red " + "photo ".repeat(100)).first()))

        photo(dir, "index-white.png", 0xF4F4F4)
        File(dir, "index-green.png").delete()
        val second = EncoderManager().apply { init(app) }
        val images2 = fetcher.queryImages(app)
        assertEquals(1, second.buildEmbeddings(images2))
        second.buildNewImagesEmbeddings()
        assertEquals(4, second.getEmbeddingDao().count())
        assertEquals(4, second.savedEmbeddings.size)
        assertEquals("index-white.png", images2.first { it.id == second.search("snow").first() }.title)
    }
}
