package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The local record of an avatar training task (the "tasks" table). */
@Entity(tableName = "tasks")
data class ApiResponse(
    @ColumnInfo(name = "create_time") val createTime: Long,
    @ColumnInfo(name = "update_time") val updateTime: Long,
    @PrimaryKey @ColumnInfo(name = "task_id") val taskId: String,
    @ColumnInfo(name = "is_training") val isTraining: Boolean,
    val status: Int,
    @ColumnInfo(name = "train_task_id") val trainTaskId: String = taskId,
    @ColumnInfo(name = "is_notify_enabled") val isNotifyEnabled: Boolean = false,
)
