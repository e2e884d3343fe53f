/*
 * Room DAO over the tasks table, which stores ApiResponse rows: a blocking replacing save, and
 * suspending lookups by train_task_id or task_id.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entity.ApiResponse

@Dao
interface TaskDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTask(task: ApiResponse)

    /**
     * No status filter: it returns every row with that train_task_id.
     */
    @Query("SELECT * FROM tasks where train_task_id = :trainTaskId")
    suspend fun getPendingTasks(trainTaskId: String): List<ApiResponse>

    @Query("SELECT * FROM tasks WHERE task_id = :taskId")
    suspend fun findTask(taskId: String): ApiResponse?

    /**
     * 查询模型下的任务ID
     */
    @Query("SELECT task_id FROM tasks where train_task_id = :trainTaskId")
    suspend fun getTrainTaskIds(trainTaskId: String): List<String>

    /**
     * Removes the rows whose task_id equals the given string.
     */
    @Query("DELETE FROM tasks WHERE task_id = ( :trainTaskId )")
    suspend fun deleteTask(trainTaskId: String)
}
