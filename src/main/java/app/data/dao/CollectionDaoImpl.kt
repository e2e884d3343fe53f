/*
 * Implements CollectionDao directly on Room's runtime classes. Writes use the compiled statements
 * of CollectionInsertAdapter and a delete adapter inside explicit transactions. Reads bind a
 * pooled RoomSQLiteQuery and map cursor columns by name into CollectionEntity. The suspending
 * methods hand their work to CoroutinesRoom.execute, so it runs off the caller's thread.
 * getByTrainTaskId wraps TrainTaskCollectionQuery in a Flow that Room re-runs whenever the
 * collection table changes, so that statement must outlive every run. The imgUrls column holds
 * JSON text that Gson parses into a list of strings.
 */
package app.data.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import android.os.CancellationSignal
import app.data.converter.DeviceInfo
import app.data.entity.CollectionEntity
import app.json.GsonHolder
import com.valnonix.ai.camera.data.db.AppDatabase
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CollectionDaoImpl(
    __db: AppDatabase
) : CollectionDao {
    /**
     * Not private because TrainTaskCollectionQuery opens its cursors through dao.__db.
     */
    val __db: RoomDatabase

    private val insertAdapter: CollectionInsertAdapter

    private val deleteAdapter: CollectionDeleteAdapter

    val converter: DeviceInfo = DeviceInfo()

    init {
        this.__db = __db
        this.insertAdapter = CollectionInsertAdapter(this, __db)
        this.deleteAdapter = CollectionDeleteAdapter(__db)
        CollectionUpdateAdapter(__db)
    }

    /**
     * The true flag runs this on Room's transaction executor, and the result is the rowid that
     * executeInsert reports. Example: an entity with id 0 is bound, nullif turns it into NULL, and
     * the returned Long is the new row's rowid.
     */
    override suspend fun insert(collection: CollectionEntity): Long {
        return CoroutinesRoom.execute(__db, true, object : Callable<Long> {
            override fun call(): Long {
                __db.beginTransaction()
                try {
                    val _stmt: SupportSQLiteStatement = insertAdapter.acquire()
                    val _result: Long
                    try {
                        insertAdapter.bind(_stmt, collection)
                        _result = _stmt.executeInsert()
                    } finally {
                        insertAdapter.release(_stmt)
                    }
                    // Skipped if the insert throws, so endTransaction then rolls the write back.
                    __db.setTransactionSuccessful()
                    return _result
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Reads at most one row. When several rows share the imageTaskId, only the cursor's first row
     * is mapped, and no match gives null. A null argument is bound as NULL, and imageTaskId = NULL
     * is never true in SQL, so that also yields null.
     */
    override suspend fun getByImageTaskId(imageTaskId: String?): CollectionEntity? {
        val _sql: String = "SELECT * FROM collection WHERE collection.imageTaskId=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (imageTaskId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, imageTaskId)
        }
        // Passed to execute so that cancelling the calling coroutine can abort the running query.
        val _cancellationSignal: CancellationSignal? = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<CollectionEntity?> {
            override fun call(): CollectionEntity? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Indexes are looked up by column name, so the table's column order does not
                    // matter, but a missing column throws IllegalArgumentException.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfImageTaskId: Int =
                        getColumnIndexOrThrow(_cursor, "imageTaskId")
                    val _cursorIndexOfThirdId: Int =
                        getColumnIndexOrThrow(_cursor, "thirdId")
                    val _cursorIndexOfThirdMaterialItemId: Int =
                        getColumnIndexOrThrow(_cursor, "thirdMaterialItemId")
                    val _cursorIndexOfMaterialCategoryName: Int =
                        getColumnIndexOrThrow(_cursor, "materialCategoryName")
                    val _cursorIndexOfThirdMaterialItemUrl: Int =
                        getColumnIndexOrThrow(_cursor, "thirdMaterialItemUrl")
                    val _cursorIndexOfTrainTaskId: Int =
                        getColumnIndexOrThrow(_cursor, "trainTaskId")
                    val _cursorIndexOfImgUrl: Int =
                        getColumnIndexOrThrow(_cursor, "imgUrl")
                    val _cursorIndexOfImgUrls: Int =
                        getColumnIndexOrThrow(_cursor, "imgUrls")
                    val _cursorIndexOfCreateTime: Int =
                        getColumnIndexOrThrow(_cursor, "createTime")
                    val _result: CollectionEntity?
                    if (_cursor.moveToFirst()) {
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
                        // Gson returns null for a null string, so a NULL imgUrls column reaches
                        // the !! in the constructor call below and throws NullPointerException.
                        val _type: Type = object : TypeToken<List<String>>() {}.type
                        val _tmpImgUrls: List<String>? = GsonHolder.gson.fromJson(_tmp, _type)
                        val _tmpCreateTime: Long
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
                        _result = CollectionEntity(_tmpId,_tmpImageTaskId,_tmpThirdId,_tmpThirdMaterialItemId,_tmpMaterialCategoryName,_tmpThirdMaterialItemUrl,_tmpTrainTaskId,_tmpImgUrl,_tmpImgUrls!!,_tmpCreateTime)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // The cursor is closed and the pooled query returned even if mapping throws;
                    // this statement serves one run only, unlike the Flow's.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Returns a cold Flow. Each collection runs TrainTaskCollectionQuery, and Room runs it again
     * whenever the collection table is invalidated, emitting a fresh list. The statement is bound
     * once here and shared by every run.
     */
    override fun getByTrainTaskId(trainTaskId: String?): Flow<List<CollectionEntity>> {
        val _sql: String = "SELECT * FROM collection WHERE collection.trainTaskId=? ORDER BY collection.createTime DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (trainTaskId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, trainTaskId)
        }
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("collection"), TrainTaskCollectionQuery(this,_statement))
    }

    /**
     * Blocking, not suspending, so the caller chooses the thread. Room's
     * assertNotSuspendingTransaction check runs before any work.
     */
    override fun deleteById(id: Long) {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = deleteAdapter.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        __db.beginTransaction()
        try {
            // Deleting an id that has no row changes nothing and still commits.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // The statement goes back to the adapter only after the transaction ends, whether or
            // not the delete succeeded.
            deleteAdapter.release(_stmt)
        }
    }
}
