package app.data.dao

import app.function.FunctionItem

/** The photo functions on offer, and running one on a photo. */
interface PhotoPresenter {
    fun getFunctionItems(): ArrayList<FunctionItem>

    suspend fun generateReply(functionItem: FunctionItem, path: String): Result<Any?>
}
