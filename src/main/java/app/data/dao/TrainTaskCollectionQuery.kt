/*
 * Runs the bound train-task collection query and maps every cursor row into a CollectionEntity.
 * The list it builds is what CollectionDaoImpl.getByTrainTaskId emits through its Room Flow. Room
 * calls call again each time the collection table changes, always with the same RoomSQLiteQuery.
 * So each run closes only its cursor, and finalize returns the statement to Room's pool. The
 * database is reached through the DAO's public __db.
 */
package app.data.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.entity.CollectionEntity
import app.json.GsonHolder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.Callable

class TrainTaskCollectionQuery(val dao:CollectionDaoImpl,val statement: RoomSQLiteQuery) :
    Callable<ArrayList<CollectionEntity>> {
    /**
     * The result follows the ORDER BY of the bound SQL, createTime descending; an empty cursor
     * gives an empty list.
     */
    override fun call(): ArrayList<CollectionEntity> {
        // The false flag means the cursor is not copied into memory first, and the null signal
        // means a run cannot be cancelled midway.
        val _cursor: Cursor = query(dao.__db, statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfImageTaskId: Int =
                getColumnIndexOrThrow(_cursor, "imageTaskId")
            val _cursorIndexOfThirdId: Int = getColumnIndexOrThrow(_cursor, "thirdId")
            val _cursorIndexOfThirdMaterialItemId: Int =
                getColumnIndexOrThrow(_cursor, "thirdMaterialItemId")
            val _cursorIndexOfMaterialCategoryName: Int =
                getColumnIndexOrThrow(_cursor, "materialCategoryName")
            val _cursorIndexOfThirdMaterialItemUrl: Int =
                getColumnIndexOrThrow(_cursor, "thirdMaterialItemUrl")
            val _cursorIndexOfTrainTaskId: Int =
                getColumnIndexOrThrow(_cursor, "trainTaskId")
            val _cursorIndexOfImgUrl: Int = getColumnIndexOrThrow(_cursor, "imgUrl")
            val _cursorIndexOfImgUrls: Int = getColumnIndexOrThrow(_cursor, "imgUrls")
            val _cursorIndexOfCreateTime: Int =
                getColumnIndexOrThrow(_cursor, "createTime")
            // Presized to the row count, so adding every row never regrows the list.
            val _result: ArrayList<CollectionEntity> = ArrayList<CollectionEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: CollectionEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpImageTaskId: String?
                if (_cursor.isNull(_cursorIndexOfImageTaskId)) {
                    _tmpImageTaskId = null
                } else {
                    _tmpImageTaskId = _cursor.getString(_cursorIndexOfImageTaskId)
                }
                val _tmpThirdId: String?
                if (_cursor.isNull(_cursorIndexOfThirdId)) {
                    _tmpThirdId = null
                } else {
                    _tmpThirdId = _cursor.getString(_cursorIndexOfThirdId)
                }
                val _tmpThirdMaterialItemId: String?
                if (_cursor.isNull(_cursorIndexOfThirdMaterialItemId)) {
                    _tmpThirdMaterialItemId = null
                } else {
                    _tmpThirdMaterialItemId = _cursor.getString(_cursorIndexOfThirdMaterialItemId)
                }
                val _tmpMaterialCategoryName: String?
                if (_cursor.isNull(_cursorIndexOfMaterialCategoryName)) {
                    _tmpMaterialCategoryName = null
                } else {
                    _tmpMaterialCategoryName = _cursor.getString(_cursorIndexOfMaterialCategoryName)
                }
                val _tmpThirdMaterialItemUrl: String?
                if (_cursor.isNull(_cursorIndexOfThirdMaterialItemUrl)) {
                    _tmpThirdMaterialItemUrl = null
                } else {
                    _tmpThirdMaterialItemUrl = _cursor.getString(_cursorIndexOfThirdMaterialItemUrl)
                }
                val _tmpTrainTaskId: String?
                if (_cursor.isNull(_cursorIndexOfTrainTaskId)) {
                    _tmpTrainTaskId = null
                } else {
                    _tmpTrainTaskId = _cursor.getString(_cursorIndexOfTrainTaskId)
                }
                val _tmpImgUrl: String?
                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                    _tmpImgUrl = null
                } else {
                    _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl)
                }
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfImgUrls)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfImgUrls)
                }
                // Gson needs the TypeToken to produce a List<String> rather than a raw list; the
                // token is rebuilt for each row and gives the same type each time.
                val _type: Type = object : TypeToken<List<String>>() {}.type
                // A NULL imgUrls column gives null here, and the !! in the next constructor call
                // then throws, which ends this run of the query.
                val _tmpImgUrls: List<String>? = GsonHolder.gson.fromJson(_tmp, _type)
                val _tmpCreateTime: Long
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
                // Arguments follow the CollectionEntity constructor order, which matches the
                // column order CollectionInsertAdapter writes.
                _item = CollectionEntity(_tmpId,_tmpImageTaskId,_tmpThirdId,_tmpThirdMaterialItemId,_tmpMaterialCategoryName,_tmpThirdMaterialItemUrl,_tmpTrainTaskId,_tmpImgUrl,_tmpImgUrls!!,_tmpCreateTime)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed after every run, success or failure, while the statement is
            // kept for the next run.
            _cursor.close()
        }
    }

    /**
     * Runs when the garbage collector reclaims this object, so the shared statement is released
     * only once nothing can run the query again.
     */
    protected fun finalize() {
        statement.release()
    }
}
