/*
 * Builds the app's SQLite database of three tables (collection, digital_pic_fail and tasks) and
 * hands out one DAO per table. createOpenHelper wires a RoomOpenHelper delegate that creates or
 * drops the tables from the companion's CREATE and TABLES lists and writes IDENTITY into Room's
 * master table. onOpen keeps the opened database and starts change tracking over the same TABLES.
 * clearAllTables empties those tables and then compacts the file.
 */
package com.valnonix.ai.camera.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.dao.CollectionDao
import app.data.dao.CollectionDaoImpl
import app.data.dao.DigitalPicFailDao
import app.data.dao.DigitalPicFailDaoImpl
import app.data.dao.TaskDao
import app.data.dao.TaskDaoImpl

/** The database implementation that Room's annotation processor would generate, written by hand. */
class AppDatabase_Impl : AppDatabase() {

    /**
     * Each DAO is built on first use and reused after that, and all three run their queries
     * through this database.
     */
    private val entryDao by lazy { CollectionDaoImpl(this) }
    private val cacheDao by lazy { DigitalPicFailDaoImpl(this) }
    private val recordDao by lazy { TaskDaoImpl(this) }

    override fun getEntryDao(): CollectionDao = entryDao

    override fun getCacheDao(): DigitalPicFailDao = cacheDao

    override fun getRecordDao(): TaskDao = recordDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val delegate = object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                CREATE.forEach { db.execSQL(it) }
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                // The master table row stores IDENTITY, the same hash handed to RoomOpenHelper
                // below, so a later open finds a matching identity.
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                @Suppress("DEPRECATION")
                mDatabase = db
                // Tracking starts on every open, so that writes to TABLES reach the tracker built
                // in createInvalidationTracker.
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }
        val helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(RoomOpenHelper(config, delegate, IDENTITY, IDENTITY))
            .build()
        return config.sqliteOpenHelperFactory.create(helperConfig)
    }

    /**
     * The tracker observes the three TABLES with no shadow tables or views. Each name here must
     * match a table that CREATE makes.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(), HashMap(), *TABLES)

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            // All the deletes run in one transaction, so if one DELETE throws, endTransaction in
            // finally rolls back every table.
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // The checkpoint writes the WAL back into the main file. VACUUM then shrinks that
            // file, and it runs only outside a transaction because SQLite allows it only there.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    private companion object {
        const val VERSION = 1
        const val IDENTITY = "app-database-v1"
        val TABLES = arrayOf("collection", "digital_pic_fail", "tasks")
        val CREATE = listOf(
            "CREATE TABLE IF NOT EXISTS `collection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageTaskId` TEXT, `thirdId` TEXT, `thirdMaterialItemId` TEXT, `materialCategoryName` TEXT, `thirdMaterialItemUrl` TEXT, `trainTaskId` TEXT, `imgUrl` TEXT, `imgUrls` TEXT, `createTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `digital_pic_fail` (`path` TEXT, `prepareTrainId` TEXT, `errorMsg` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `tasks` (`create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `task_id` TEXT NOT NULL, `is_training` INTEGER NOT NULL, `status` INTEGER NOT NULL, `train_task_id` TEXT NOT NULL, `is_notify_enabled` INTEGER NOT NULL, PRIMARY KEY(`task_id`))",
        )
    }
}
