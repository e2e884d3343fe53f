/*
 * Holds one shared record DAO, taken from the app database on first access.
 */
package app.sync

import app.data.DatabaseHolder

object CacheDaoHolder {
    val cacheDao = DatabaseHolder.appDatabase.getRecordDao()
}
