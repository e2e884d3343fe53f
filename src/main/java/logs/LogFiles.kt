package logs

/** The app's log file, in the app's external files folder (shared from the mine pages). */
object LogFiles {
    const val FILE_NAME = "app_log.txt"
}
