package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A result image the user collected (the "collection" table). */
@Entity(tableName = "collection")
data class CollectionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val imageTaskId: String?,
    val thirdId: String?,
    val thirdMaterialItemId: String?,
    val materialCategoryName: String?,
    val thirdMaterialItemUrl: String?,
    val trainTaskId: String?,
    val imgUrl: String?,
    val imgUrls: List<String>,
    val createTime: Long,
)
