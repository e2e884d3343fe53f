/*
 * Exercises the collection table's DAO: it inserts entries, looks one up by image task id, lists a
 * training's entries newest first and deletes by the id that insert returned.
 */
package app.data

import app.data.entity.CollectionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionDaoTest {

    /**
     * The entries differ only in image task id and create time, and they all belong to training
     * train-1.
     */
    private fun entity(imageTaskId: String, createTime: Long) =
        CollectionEntity(0, imageTaskId, "third", "item", "cat", "https://x/item.png", "train-1", "https://x/$imageTaskId.png",
            listOf("https://x/a.png", "https://x/b.png"), createTime)

    @Test
    fun collectFindNewestFirstAndUncollect() = runBlocking(Dispatchers.IO) {
        val dao = DatabaseHolder.appDatabase.getEntryDao()
        val first = dao.insert(entity("task-a", 1000))
        dao.insert(entity("task-b", 2000))
        // The image urls come back as they were stored (JSON text in the table).
        assertEquals(listOf("https://x/a.png", "https://x/b.png"), dao.getByImageTaskId("task-a")!!.imgUrls)
        assertNull(dao.getByImageTaskId(null))
        // task-b, created at 2000, comes before task-a, created at 1000, because the newest create
        // time comes first.
        assertEquals(listOf("task-b", "task-a"), dao.getByTrainTaskId("train-1").first().map { it.imageTaskId })
        dao.deleteById(first)
        assertNull(dao.getByImageTaskId("task-a"))
    }
}
