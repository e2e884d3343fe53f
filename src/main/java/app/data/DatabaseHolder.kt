package app.data

import androidx.room.Room
import app.data.dao.TaskDao
import com.valnonix.ai.camera.app.App
import com.valnonix.ai.camera.data.db.AppDatabase

/** The app's Room database, opened on first use. */
object DatabaseHolder {
    val appDatabase: AppDatabase by lazy {
        Room.databaseBuilder(App.context, AppDatabase::class.java, "app_database").build()
    }

    val cacheDao: TaskDao get() = appDatabase.getRecordDao()
}
