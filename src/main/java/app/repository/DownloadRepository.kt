/*
 * Fetches one template by id as a cold flow of one value, mapped by asResultState; nothing is
 * requested until the flow is collected.
 */
package app.repository

import app.sync.asResultState
import app.util.ResponseUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.MakeTemplate
import result.ResultState

/** Loads the template the make preview shows. */
class DownloadRepository {
    fun getTemplate(templateId: Long): Flow<ResultState<MakeTemplate>> =
        flow { emit(ResponseUtils.dataOf(makeApi.getMakeTemplate(templateId))) }.asResultState()
}
