package app.data.dao

import android.database.Cursor
import android.os.CancellationSignal
import app.data.converter.DeviceInfo
import app.data.entity.CollectionEntity
import app.json.GsonHolder
import com.valnonix.ai.camera.data.db.AppDatabase
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.Callable
import kh.l0_2

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CollectionDaoImpl(
    __db: AppDatabase
) : CollectionDao {
    val __db: z2.y

    private val insertAdapter: CollectionInsertAdapter

    private val deleteAdapter: CollectionDeleteAdapter

    val converter: DeviceInfo = DeviceInfo()

    init {
        this.__db = __db
        this.insertAdapter = CollectionInsertAdapter(this, __db)
        this.deleteAdapter = CollectionDeleteAdapter(__db)
        // This adapter is built but not kept.
        CollectionUpdateAdapter(__db)
    }

    override suspend fun insert(collection: CollectionEntity): Long {
        return z2.f_2.b(__db, object : Callable<Long> {
            override fun call(): Long {
                // The inner finally hands the statement back even if binding or execution throws.
                __db.c()
                try {
                    val _stmt: d3.f_2 = insertAdapter.a()
                    val _result: Long
                    try {
                        insertAdapter.d(_stmt, collection)
                        _result = _stmt.i0()
                    } finally {
                        insertAdapter.c(_stmt)
                    }
                    // Reached only when binding and execution succeed. l() below runs on every
                    // path.
                    __db.p()
                    return _result
                } finally {
                    __db.l()
                }
            }
        })
    }

    /**
     * If several rows share the imageTaskId, only the first one the cursor returns is used. A null
     * id finds nothing and returns null.
     */
    override suspend fun getByImageTaskId(imageTaskId: String?): CollectionEntity? {
        val _sql: String = "SELECT * FROM collection WHERE collection.imageTaskId=?"
        val _statement: z2.a0_2 = z2.a0_2.g(1, _sql)
        var _argIndex: Int = 1
        if (imageTaskId == null) {
            _statement.T(_argIndex)
        } else {
            _statement.k(_argIndex, imageTaskId)
        }
        // The statement is released in this Callable's finally, so the Callable can run only once.
        val _cancellationSignal: CancellationSignal? = CancellationSignal()
        return z2.f_2.a(__db, _cancellationSignal, object : Callable<CollectionEntity?> {
            override fun call(): CollectionEntity? {
                val _cursor: Cursor = b3.b_2.b(__db, _statement)
                try {
                    val _cursorIndexOfId: Int = b3.a_2.a(_cursor, "id")
                    val _cursorIndexOfImageTaskId: Int =
                        b3.a_2.a(_cursor, "imageTaskId")
                    val _cursorIndexOfThirdId: Int =
                        b3.a_2.a(_cursor, "thirdId")
                    val _cursorIndexOfThirdMaterialItemId: Int =
                        b3.a_2.a(_cursor, "thirdMaterialItemId")
                    val _cursorIndexOfMaterialCategoryName: Int =
                        b3.a_2.a(_cursor, "materialCategoryName")
                    val _cursorIndexOfThirdMaterialItemUrl: Int =
                        b3.a_2.a(_cursor, "thirdMaterialItemUrl")
                    val _cursorIndexOfTrainTaskId: Int =
                        b3.a_2.a(_cursor, "trainTaskId")
                    val _cursorIndexOfImgUrl: Int =
                        b3.a_2.a(_cursor, "imgUrl")
                    val _cursorIndexOfImgUrls: Int =
                        b3.a_2.a(_cursor, "imgUrls")
                    val _cursorIndexOfCreateTime: Int =
                        b3.a_2.a(_cursor, "createTime")
                    // When there is no row, the result is null and no column values are read.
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
                        // A NULL imgUrls column parses to null. The !! below then throws instead
                        // of returning an entity.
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
                    _cursor.close()
                    _statement.h()
                }
            }
        })
    }

    /**
     * A null trainTaskId yields an empty list, since equality with NULL never matches.
     */
    override fun getByTrainTaskId(trainTaskId: String?): l0_2<List<CollectionEntity>> {
        val _sql: String = "SELECT * FROM collection WHERE collection.trainTaskId=? ORDER BY collection.createTime DESC"
        val _statement: z2.a0_2 = z2.a0_2.g(1, _sql)
        var _argIndex: Int = 1
        if (trainTaskId == null) {
            _statement.T(_argIndex)
        } else {
            _statement.k(_argIndex, trainTaskId)
        }
        // The statement is handed to TrainTaskCollectionQuery and is not released here. Its
        // lifetime follows that object.
        return l0_2(z2.b_2(false, __db, arrayOf<String>("collection"), TrainTaskCollectionQuery(this,_statement), null))
    }

    /**
     * Unlike insert, this is not suspend and runs on the calling thread rather than inside a
     * Callable.
     */
    override fun deleteById(id: Long) {
        __db.b()
        val _stmt: d3.f_2 = deleteAdapter.a()
        var _argIndex: Int = 1
        // The id is bound before c(), so a bind failure skips the bracket entirely.
        _stmt.A(_argIndex, id)
        __db.c()
        try {
            _stmt.q()
            __db.p()
        } finally {
            // The statement goes back to the adapter only after l(), on both success and failure.
            __db.l()
            deleteAdapter.c(_stmt)
        }
    }
}
