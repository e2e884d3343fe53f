/*
 * Implements DigitalPicFailDao by hand, and both methods block the calling thread. insertAll
 * writes every entity through one reused statement inside a single transaction.
 * findByPrepareTrainId maps each matching cursor row into a DigitalPicFailEntity.
 */
package app.data.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.entity.DigitalPicFailEntity
import com.valnonix.ai.camera.data.db.AppDatabase

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class DigitalPicFailDaoImpl(
    __db: AppDatabase
) : DigitalPicFailDao {
    private val __db: RoomDatabase

    private val insertAdapter: DigitalPicFailInsertAdapter

    init {
        this.__db = __db
        this.insertAdapter = DigitalPicFailInsertAdapter(__db)
        DigitalPicFailDeleteAdapter(__db)
    }

    /**
     * All or nothing: if any insert throws, setTransactionSuccessful is skipped and endTransaction
     * rolls back the rows already written. An empty argument still opens and commits an empty
     * transaction.
     */
    override fun insertAll(vararg pic: DigitalPicFailEntity){
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _stmt: SupportSQLiteStatement = insertAdapter.acquire()
            try {
                // Rebinding the one acquired statement for each entity means the SQL is not
                // compiled again for every row.
                for (_entity in pic) {
                    insertAdapter.bind(_stmt, _entity)
                    _stmt.executeInsert()
                }
            } finally {
                insertAdapter.release(_stmt)
            }
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns an empty list when nothing matches. A null argument binds NULL, and prepareTrainId =
     * NULL never matches, so it also returns an empty list.
     */
    override fun findByPrepareTrainId(prepareTrainId: String?): ArrayList<DigitalPicFailEntity> {
        val _sql: String = "SELECT * FROM digital_pic_fail WHERE prepareTrainId=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (prepareTrainId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, prepareTrainId)
        }
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfPath: Int = getColumnIndexOrThrow(_cursor, "path")
            val _cursorIndexOfPrepareTrainId: Int = getColumnIndexOrThrow(_cursor, "prepareTrainId")
            val _cursorIndexOfErrorMsg: Int = getColumnIndexOrThrow(_cursor, "errorMsg")
            // Presized to the cursor's row count, which equals the number of items added below.
            val _result: ArrayList<DigitalPicFailEntity> = ArrayList<DigitalPicFailEntity>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DigitalPicFailEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpPath: String?
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath)
                }
                val _tmpPrepareTrainId: String?
                if (_cursor.isNull(_cursorIndexOfPrepareTrainId)) {
                    _tmpPrepareTrainId = null
                } else {
                    _tmpPrepareTrainId = _cursor.getString(_cursorIndexOfPrepareTrainId)
                }
                val _tmpErrorMsg: String?
                if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
                    _tmpErrorMsg = null
                } else {
                    _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg)
                }
                // The constructor takes id last, unlike the column order, so the arguments must
                // stay in the order path, prepareTrainId, errorMsg, id.
                _item = DigitalPicFailEntity(_tmpPath,_tmpPrepareTrainId,_tmpErrorMsg,_tmpId)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed and the pooled query returned even if mapping a row throws.
            _cursor.close()
            _statement.release()
        }
    }
}
