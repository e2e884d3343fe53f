/*
 * Abstract RoomDatabase with one accessor each for CollectionDao, DigitalPicFailDao and TaskDao,
 * so callers reach every table through these DAOs.
 */
package com.valnonix.ai.camera.data.db

import app.data.dao.CollectionDao
import app.data.dao.DigitalPicFailDao
import app.data.dao.TaskDao
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {

	/** 提供收藏数据的数据库操作入口。 */
	abstract fun getEntryDao(): CollectionDao

	/** 提供数字图片失败记录的数据库操作入口。 */
	abstract fun getCacheDao(): DigitalPicFailDao

	/** 提供任务数据的数据库操作入口。 */
	abstract fun getRecordDao(): TaskDao

	companion object

}
