/*
 * Room access to the tasks table. saveTask writes a task inside a blocking transaction, while the
 * reads go through select, which runs a one-argument query off the caller's coroutine and maps the
 * cursor with readAll or a custom reader. deleteTask runs its own transaction through
 * CoroutinesRoom. Each method binds a single string argument.
 */
package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.ApiResponse
import java.util.concurrent.Callable

class TaskDaoImpl(private val __db: RoomDatabase) : TaskDao {

    /**
     * OR REPLACE: task_id is the primary key, so saving an existing taskId overwrites that row.
     */
    private val insertAdapter = object : EntityInsertionAdapter<ApiResponse>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `tasks` (`create_time`,`update_time`,`task_id`,`is_training`,`status`,`train_task_id`,`is_notify_enabled`) VALUES (?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ApiResponse) {
            statement.bindLong(1, entity.createTime)
            statement.bindLong(2, entity.updateTime)
            statement.bindString(3, entity.taskId)
            // Booleans are stored as 1 or 0; readAll maps any non-zero back to true.
            statement.bindLong(4, if (entity.isTraining) 1 else 0)
            statement.bindLong(5, entity.status.toLong())
            statement.bindString(6, entity.trainTaskId)
            statement.bindLong(7, if (entity.isNotifyEnabled) 1 else 0)
        }
    }

    override fun saveTask(task: ApiResponse) {
        // Room throws here if called from within a suspending transaction, since this blocking
        // call could not join it.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            insertAdapter.insert(task)
            __db.setTransactionSuccessful()
        } finally {
            // Without setTransactionSuccessful having run, endTransaction rolls the insert back.
            __db.endTransaction()
        }
    }

    override suspend fun getPendingTasks(trainTaskId: String): List<ApiResponse> =
        select("SELECT * FROM tasks where train_task_id = ?", trainTaskId) { cursor -> readAll(cursor) }

    /**
     * Null when no row has this task_id.
     */
    override suspend fun findTask(taskId: String): ApiResponse? =
        select("SELECT * FROM tasks WHERE task_id = ?", taskId) { cursor -> readAll(cursor).firstOrNull() }

    override suspend fun getTrainTaskIds(trainTaskId: String): List<String> =
        select("SELECT task_id FROM tasks where train_task_id = ?", trainTaskId) { cursor ->
            val ids = ArrayList<String>(cursor.count)
            // Column 0 is task_id, the only column selected.
            while (cursor.moveToNext()) ids.add(cursor.getString(0))
            ids
        }

    /**
     * Removes the row whose task_id equals the given string.
     */
    override suspend fun deleteTask(trainTaskId: String) {
        // true asks CoroutinesRoom to run the block in a transaction.
        CoroutinesRoom.execute(__db, true, Callable {
            val statement = __db.compileStatement("DELETE FROM tasks WHERE task_id = ( ? )")
            statement.bindString(1, trainTaskId)
            __db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                // The statement is compiled on each call and closed even when the delete throws.
                statement.close()
            }
        })
    }

    /**
     * Binds arg to the query's only placeholder and runs read on the cursor through
     * CoroutinesRoom.
     */
    private suspend fun <T> select(sql: String, arg: String, read: (Cursor) -> T): T {
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindString(1, arg)
        // The CancellationSignal lets a cancelled coroutine cancel the running query.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), Callable {
            val cursor = query(__db, statement, false, null)
            try {
                read(cursor)
            } finally {
                cursor.close()
                // Closes the cursor and returns the query to Room's pool even if read throws.
                statement.release()
            }
        })
    }

    /**
     * Columns are looked up by name once, so SELECT * works whatever the column order; a missing
     * column throws.
     */
    private fun readAll(cursor: Cursor): List<ApiResponse> {
        val createTime = getColumnIndexOrThrow(cursor, "create_time")
        val updateTime = getColumnIndexOrThrow(cursor, "update_time")
        val taskId = getColumnIndexOrThrow(cursor, "task_id")
        val isTraining = getColumnIndexOrThrow(cursor, "is_training")
        val status = getColumnIndexOrThrow(cursor, "status")
        val trainTaskId = getColumnIndexOrThrow(cursor, "train_task_id")
        val isNotifyEnabled = getColumnIndexOrThrow(cursor, "is_notify_enabled")
        // Sized by the row count, one ApiResponse per row.
        val result = ArrayList<ApiResponse>(cursor.count)
        while (cursor.moveToNext()) {
            result.add(
                ApiResponse(
                    cursor.getLong(createTime), cursor.getLong(updateTime), cursor.getString(taskId),
                    cursor.getInt(isTraining) != 0, cursor.getInt(status), cursor.getString(trainTaskId),
                    cursor.getInt(isNotifyEnabled) != 0
                )
            )
        }
        return result
    }
}
