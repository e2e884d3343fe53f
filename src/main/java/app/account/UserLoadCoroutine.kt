package app.account

import androidx.activity.q_2
import androidx.fragment.app.s0_2
import com.google.gson.internal.b_2
import config.AppConfig
import app.util.DebugFlags
import hh.e0_2
import hh.f_2
import logging.Logger
import model.TrainResultBean
import network.ApiException
import state.ResultState

class UserLoadCoroutine(
    private val scope: e0_2,
    private val viewModel: UserViewModel
) {
    fun run() {
        f_2.b(scope, null, 0, {
            viewModel.repository.dataSource.awaitInviteInfo().a {
                val inviteInfo = it ?: AppConfig.fallbackInfo()

                // Starts only once invite info has arrived, so the user load always waits on it.
                f_2.b(q_2.d(viewModel), null, 0, {
                    s0_2.e(viewModel.userStore.loadUser())
                        .a { result ->
                            when (result) {
                                is ResultState.ImageResultSuccess -> {
                                    //防空
                                    val data: List<TrainResultBean> = result.data ?: emptyList()

                                    if (data.isNotEmpty()) {
                                        // Only the first entry with type USER_DEFAULT and id
                                        // 200002 counts; it is saved before being posted.
                                        val defaultUser = data.firstOrNull {
                                            it.type() == "USER_DEFAULT" && it.id() == 200002L
                                        }

                                        if (defaultUser != null) {
                                            AppConfig.saveUser(defaultUser)
                                        }

                                        val userList = data.firstOrNull {
                                            it.type() == "USER_DEFAULT" && it.id() == 200002L
                                        }

                                        // A missing entry, a failed load and the timeout all
                                        // report the same code 200049.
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
                                    // Errors are logged only in debug builds; a null error logs an
                                    // empty message.
                                    if (DebugFlags.isDebug()) {
                                        val message = exception?.localizedMessage ?: ""
                                        Logger.error(exception, "[REFACE_TAG] $message")
                                    }
                                    viewModel.postResult(Result.failure(ApiException(200049, "")))
                                }

                                else -> Unit
                            }

                        }
                }, 3)

            }
        }, 3)

        // Give up after three seconds if no user has been delivered yet
        f_2.b(scope, null, 0, {
            // Launched alongside the load, not after it; if the load posts first, this failure is
            // dropped by postResult.
            b_2.d(3000L)
            viewModel.postResult(
                Result.failure(ApiException(200049, ""))
            )
        }, 3)
    }

}
