/*
 * Writes a whole CollectionEntity back over the row with the same id.
 */
package app.data.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.CollectionEntity
import app.util.JsonUtils

class CollectionUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<CollectionEntity>(database) {
    /**
     * OR ABORT makes a constraint conflict fail this statement without changing the row.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `collection` SET `id` = ?,`imageTaskId` = ?,`thirdId` = ?,`thirdMaterialItemId` = ?,`materialCategoryName` = ?,`thirdMaterialItemUrl` = ?,`trainTaskId` = ?,`imgUrl` = ?,`imgUrls` = ?,`createTime` = ? WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: CollectionEntity) {
        // These eight values fill placeholders 2 to 9 in order, for example imageTaskId at 2 and
        // the JSON of imgUrls at 9.
        val values = listOf(entity.imageTaskId, entity.thirdId, entity.thirdMaterialItemId, entity.materialCategoryName,
            entity.thirdMaterialItemUrl, entity.trainTaskId, entity.imgUrl, JsonUtils.toJson(entity.imgUrls))
        statement.bindLong(1, entity.id)
        // Index i + 2 skips placeholder 1, the id; a null value binds SQL NULL rather than a
        // string.
        values.forEachIndexed { i, v -> if (v == null) statement.bindNull(i + 2) else statement.bindString(i + 2, v) }
        statement.bindLong(10, entity.createTime)
        // Placeholder 11 is the WHERE id, so the row is matched by the entity's own id.
        statement.bindLong(11, entity.id)
    }
}
