/*
 * Room DAO for the collection table: a replacing insert, a one-shot lookup by imageTaskId, a Flow
 * of one trainTaskId's rows with the newest createTime first, and a blocking delete by id.
 * CollectionDaoImpl implements it by hand.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entity.CollectionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CollectionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(collection: CollectionEntity): Long

    @Query("SELECT * FROM collection WHERE collection.imageTaskId=:imageTaskId")
    suspend fun getByImageTaskId(imageTaskId: String?): CollectionEntity?

    /**
     * 获取模型收藏列表（按创建时间排序）
     */
    @Query("SELECT * FROM collection WHERE collection.trainTaskId=:trainTaskId ORDER BY collection.createTime DESC")
    fun getByTrainTaskId(trainTaskId: String?): Flow<List<CollectionEntity>>

    @Query("DELETE FROM collection WHERE id=:id")
    fun deleteById(id: Long)
}
