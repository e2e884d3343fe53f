package app.data.dao

import app.data.entity.CollectionEntity
import app.util.JsonUtils
import com.valnonix.ai.camera.data.db.AppDatabase

class CollectionInsertAdapter(private val dao: CollectionDaoImpl, database: AppDatabase) : z2.j_2(database) {
    /**
     * Column order here must match the bind indexes 1 to 10 in d(). nullif sends an id of 0 as
     * NULL, so 0 is never stored as a key.
     */
    override fun b(): String = "INSERT OR REPLACE INTO `collection` (`id`,`imageTaskId`,`thirdId`,`thirdMaterialItemId`,`materialCategoryName`,`thirdMaterialItemUrl`,`trainTaskId`,`imgUrl`,`imgUrls`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

    override fun d(statement: d3.f_2, entity: Any) {
        val value = entity as CollectionEntity
        statement.A(1, value.id)
        if (value.imageTaskId == null) {
            statement.T(2)
        } else {
            statement.k(2, value.imageTaskId)
        }
        if (value.thirdId == null) {
            statement.T(3)
        } else {
            statement.k(3, value.thirdId)
        }
        if (value.thirdMaterialItemId == null) {
            statement.T(4)
        } else {
            statement.k(4, value.thirdMaterialItemId)
        }
        if (value.materialCategoryName == null) {
            statement.T(5)
        } else {
            statement.k(5, value.materialCategoryName)
        }
        if (value.thirdMaterialItemUrl == null) {
            statement.T(6)
        } else {
            statement.k(6, value.thirdMaterialItemUrl)
        }
        if (value.trainTaskId == null) {
            statement.T(7)
        } else {
            statement.k(7, value.trainTaskId)
        }
        if (value.imgUrl == null) {
            statement.T(8)
        } else {
            statement.k(8, value.imgUrl)
        }
        // imgUrls is stored as JSON text. The readers parse it back with Gson as List<String>, so
        // both sides must agree on the format.
        val _tmp: String? = JsonUtils.toJson(value.imgUrls)
        if (_tmp == null) {
            statement.T(9)
        } else {
            statement.k(9, _tmp)
        }
        // createTime is bound as a Long and never as NULL. It drives the DESC ordering in
        // getByTrainTaskId.
        statement.A(10, value.createTime)
    }
}
