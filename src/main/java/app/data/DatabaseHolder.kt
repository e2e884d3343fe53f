package app.data

import android.content.Context
import androidx.room.Room
import app.data.dao.TaskDao
import com.valnonix.ai.camera.app.App
import com.valnonix.ai.camera.data.db.AppDatabase

/** The app's Room database, opened on first use for the running application. */
object DatabaseHolder {
    private var database: AppDatabase? = null
    private var owner: Context? = null

    val appDatabase: AppDatabase
        @Synchronized get() {
            val context = App.context
            // A database belongs to the application that opened it (its files live there).
            if (database == null || owner !== context) {
                database = Room.databaseBuilder(context, AppDatabase::class.java, "app_database").build()
                owner = context
            }
            return database!!
        }

    val cacheDao: TaskDao get() = appDatabase.getRecordDao()
}
