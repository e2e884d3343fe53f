/*
 * Inserts a refused training photo record; a row that would conflict is skipped without error.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.DigitalPicFailEntity

class DigitalPicFailInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<DigitalPicFailEntity>(database) {
    /**
     * nullif(?, 0) turns an id of 0, the entity's default, into NULL so SQLite assigns the next
     * row id.
     */
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `digital_pic_fail` (`path`,`prepareTrainId`,`errorMsg`,`id`) VALUES (?,?,?,nullif(?, 0))"

    public override fun bind(statement: SupportSQLiteStatement, entity: DigitalPicFailEntity) {
        // Placeholders 1 to 3 take path, prepareTrainId and errorMsg; a null binds SQL NULL.
        listOf(entity.path, entity.prepareTrainId, entity.errorMsg).forEachIndexed { i, v ->
            if (v == null) statement.bindNull(i + 1) else statement.bindString(i + 1, v)
        }
        statement.bindLong(4, entity.id)
    }
}
