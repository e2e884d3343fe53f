/*
 * A reusable statement deleting one collection row; the caller binds its id.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class CollectionDeleteAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM collection WHERE id=?"
}
