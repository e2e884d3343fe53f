/*
 * Deletes one digital_pic_fail row, matched only by its primary key id.
 */
package app.data.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.DigitalPicFailEntity

class DigitalPicFailDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<DigitalPicFailEntity>(database) {
    override fun createQuery(): String = "DELETE FROM `digital_pic_fail` WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: DigitalPicFailEntity) {
        // Only the id is bound; path, prepareTrainId and errorMsg play no part in the match.
        statement.bindLong(1, entity.id)
    }
}
