/*
 * Room DAO for the digital_pic_fail table: a batch insert that ignores conflicting rows, and a
 * blocking lookup of every row with a given prepareTrainId.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entity.DigitalPicFailEntity

@Dao
interface DigitalPicFailDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg pic: DigitalPicFailEntity)

    @Query("SELECT * FROM digital_pic_fail WHERE prepareTrainId=:prepareTrainId")
    fun findByPrepareTrainId(prepareTrainId: String?): ArrayList<DigitalPicFailEntity>
}
