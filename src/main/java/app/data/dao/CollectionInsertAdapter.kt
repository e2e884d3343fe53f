/*
 * Binds a CollectionEntity to the ten placeholders of an INSERT OR REPLACE into the collection
 * table. CollectionDaoImpl.insert uses it through acquire, bind and release. Absent text fields
 * become SQL NULL, and imgUrls is stored as JSON text, which the read side parses back with Gson.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.CollectionEntity
import app.util.JsonUtils
import com.valnonix.ai.camera.data.db.AppDatabase

class CollectionInsertAdapter(private val dao: CollectionDaoImpl, database: AppDatabase) : EntityInsertionAdapter<Any>(database) {
    /**
     * Column order here must match the bind indexes 1 to 10 in bind(). nullif sends an id of 0 as
     * NULL, so 0 is never stored as a key.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `collection` (`id`,`imageTaskId`,`thirdId`,`thirdMaterialItemId`,`materialCategoryName`,`thirdMaterialItemUrl`,`trainTaskId`,`imgUrl`,`imgUrls`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    /**
     * The superclass types the entity as Any, so passing anything but a CollectionEntity throws
     * ClassCastException at the cast.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        val value = entity as CollectionEntity
        statement.bindLong(1, value.id)
        if (value.imageTaskId == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, value.imageTaskId)
        }
        if (value.thirdId == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, value.thirdId)
        }
        if (value.thirdMaterialItemId == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, value.thirdMaterialItemId)
        }
        if (value.materialCategoryName == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, value.materialCategoryName)
        }
        if (value.thirdMaterialItemUrl == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, value.thirdMaterialItemUrl)
        }
        if (value.trainTaskId == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, value.trainTaskId)
        }
        if (value.imgUrl == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, value.imgUrl)
        }
        // If JsonUtils.toJson gives null, the column is stored as NULL, and reading that row back
        // later throws at the !! in the DAO's mapping.
        val _tmp: String? = JsonUtils.toJson(value.imgUrls)
        if (_tmp == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, _tmp)
        }
        // Stored as given; the train-task query sorts on it with the largest value first.
        statement.bindLong(10, value.createTime)
    }
}
