/*
 * Loads the default user and hands at most one outcome to UserViewModel. run starts two coroutines
 * in the given scope. One waits for invite info, then collects the user store's load results in
 * the view model's scope and posts a success or a failure. The other posts a failure after three
 * seconds. Because postResult keeps only the first value, whichever path posts first wins.
 */
package app.account

import androidx.lifecycle.viewModelScope
import config.AppConfig
import debug.DebugFlags
import model.TrainResultBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import network.ApiException
import result.ResultState

class UserLoadCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: UserViewModel
) {
    fun run() {
        scope.launch {
            viewModel.repository.dataSource.awaitInviteInfo().collect {
                // A null emission falls back to AppConfig.fallbackInfo(), so every emitted value
                // proceeds to a load.
                val inviteInfo = it ?: AppConfig.fallbackInfo()

                // Each emission launches a separate load in the view model's scope, so several
                // emissions start several loads, though only the first post is delivered.
                viewModel.viewModelScope.launch {
                    viewModel.userStore.loadUser()
                        .collect { result ->
                            when (result) {
                                is ResultState.ImageResultSuccess -> {
                                    //防空
                                    val data: List<TrainResultBean> = result.data ?: emptyList()

                                    if (data.isNotEmpty()) {
                                        // Takes the first entry with type "USER_DEFAULT" and code
                                        // 200002. For example, from [(USER_DEFAULT, 1),
                                        // (USER_DEFAULT, 200002)] it picks the second entry.
                                        val defaultUser = data.firstOrNull {
                                            it.type == "USER_DEFAULT" && it.code == 200002L
                                        }

                                        if (defaultUser != null) {
                                            AppConfig.saveUser(defaultUser)
                                        }

                                        val userList = data.firstOrNull {
                                            it.type == "USER_DEFAULT" && it.code == 200002L
                                        }

                                        // A non-empty list with no match posts the same failure as
                                        // an empty list.
                                        if (userList == null) {
                                            viewModel.postResult(Result.failure(ApiException(200049, "")))
                                        } else {
                                            viewModel.postResult(Result.success(userList))
                                        }
                                    } else {
                                        viewModel.postResult(Result.failure(ApiException(200049, "")))
                                    }

                                }

                                is ResultState.ImageResultFailure -> {
                                    val exception = result.error
                                    // The exception is logged only when DebugFlags.isDebug() is
                                    // true, but the failure is posted either way.
                                    if (DebugFlags.isDebug()) {
                                        val message = exception?.localizedMessage ?: ""
                                        Logger.error(exception, "[REFACE_TAG] $message")
                                    }
                                    viewModel.postResult(Result.failure(ApiException(200049, "")))
                                }

                                else -> Unit
                            }

                        }
                }

            }
        }

        // Give up after three seconds if no user has been delivered yet
        scope.launch {
            // If a result was posted before the delay ends, postResult drops this failure;
            // otherwise it becomes the delivered result.
            delay(3000L)
            viewModel.postResult(
                Result.failure(ApiException(200049, ""))
            )
        }
    }

}
