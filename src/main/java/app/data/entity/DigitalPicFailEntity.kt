package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A training photo the face check refused, with why (the "digital_pic_fail" table). */
@Entity(tableName = "digital_pic_fail")
data class DigitalPicFailEntity(
    val path: String?,
    val prepareTrainId: String?,
    val errorMsg: String?,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
