/*
 * Keeps the user info state and a paged feed state as read-only StateFlows, updated by collecting
 * repository flows, and binds a WeChat auth code to wallet info. loadFeeds merges each page into
 * the feed state and sets a numeric state code based on the result type, the page and the item
 * count. The firstLoad flag carries over between loadFeeds calls. bindWechatCode saves the wallet
 * info to both the repository and AppConfig, which WechatWithdrawCheckLambda reads to decide
 * whether authorization is needed.
 */
package app.income

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.data.FeedItem
import app.repository.IncomeRepository
import result.ResultState
import app.state.UserInfoUiState
import app.state.WithdrawUiState
import app.util.DebugFlags
import app.util.ToastUtils
import app.wallet.WalletInfo
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.serverMessage
import timber.log.Timber

class IncomeViewModel() : ViewModel() {

    val repository = IncomeRepository()

    // 用户信息
    private val _authState = MutableStateFlow(UserInfoUiState())
    val authFlow = _authState.asStateFlow()

    private val _feedState = MutableStateFlow(WithdrawUiState<FeedItem>())
    val feedFlow = _feedState.asStateFlow()
    /**
     * Cleared by the first successful feed response and never set again. Until then, an error on
     * the first page reports 300001; after that the existing state is kept.
     */
    private var firstLoad = true

    /**
     * A request for this page replaces the list; any higher page appends to it.
     */
    val initialPage = 1

    /**
     * Suspends until the repository flow completes. Each emitted result updates state according to
     * its type, and result types not checked here are ignored.
     */
    suspend fun loadFeeds(page: Int) {
        repository.getFeeds(page).collect { result ->
            if (result is ResultState.ImageResultError) {
                _feedState.update {
                    it.copy(
                        state = if (page == initialPage) {
                            if (firstLoad) 300001 else it.state
                        } else {
                            300005
                        }
                    )
                }
            }
            // An error result leaves feeds and pageIndex untouched; only a success with items
            // changes them.
            if (result is ResultState.ImageResultSuccess) {
                firstLoad = false
                // A null items list is treated like an empty one.
                val data = result.data?.items
                _feedState.update {
                    //列表为空
                    if (data.isNullOrEmpty()) {
                        it.copy(
                            state = if (page == initialPage) {
                                300003
                            } else {
                                300009
                            }
                        )
                    } else {
                        //列表不为空
                        val state = if (page == initialPage) {
                            300002
                        } else {
                            // A non-empty later page with fewer than 20 items gets 300009, the
                            // same code as an empty later page. A page of 20 or more gets 300007.
                            if (data.size < 20) {
                                300009
                            } else {
                                300007
                            }
                        }

                        val totalItems = mutableListOf<FeedItem>()
                        // For example, page 2 with 20 items added to 20 existing feeds gives 40,
                        // while page 1 always starts from an empty list.
                        if (page > initialPage) totalItems.addAll(it.feeds)

                        totalItems.addAll(data)

                        it.copy(
                            state = state,
                            pageIndex = page,
                            feeds = totalItems.toList()
                        )
                    }
                }
            }
            // A failure is logged only in debug builds and sets 300004 on the first page or 300008
            // on later ones, leaving the list as it was.
            if (result is ResultState.ImageResultFailure) {
                val exception = result.exception
                if (DebugFlags.isDebug) {
                    val str = exception?.localizedMessage ?: ""
                    Timber.tag("REFACE_TAG").e(exception, "[" + Thread.currentThread().name + "] " + str)
                }
                _feedState.update {
                    it.copy(
                        state = if (page == initialPage) 300004 else 300008
                    )
                }
            }
        }
    }

    /**
     * 加载用户信息
     */
    suspend fun loadWechatInfo() {
        // Reads from the repository's dataSource directly, not through a repository method.
        repository.dataSource.getUserInfo().collect { result ->
            if (result is ResultState.ImageResultSuccess) _authState.update { UserInfoUiState(result.data, 300002) }
            if (result is ResultState.ImageResultFailure) {
                val exception = result.exception
                if (DebugFlags.isDebug) {
                    val str = exception?.localizedMessage ?: ""
                    Timber.tag("REFACE_TAG").e(exception, "[" + Thread.currentThread().name + "] " + str)
                }
                // Keeps the previously loaded data and replaces only the state code.
                _authState.update { UserInfoUiState(it.data, 300004) }
            }
        }
    }

    /**
     * 提交微信授权码
     */
    fun bindWechatCode(code: String, doOnSuccess: suspend () -> Unit) {
        // Returns at once; the work runs on viewModelScope and is cancelled if the view model is
        // cleared.
        viewModelScope.launch {
            try {
                // Everything from here through doOnSuccess sits in one try, so an exception from
                // the callback also shows the error toast.
                val authInfo = repository.getWithdrawInfo(code)
                if (DebugFlags.isDebug) {
                    val str = "withdraw authInfo: $authInfo"
                    Timber.tag("IncomeViewModel").d("[" + Thread.currentThread().name + "] " + str)
                }
                val walletInfo = WalletInfo(authInfo.openId, authInfo.accessToken, authInfo.unionId)
                repository.saveWechatInfo(walletInfo)
                // A second WalletInfo with the same fields is stored globally, so later withdraw
                // checks skip authorization.
                AppConfig.walletInfo = WalletInfo(authInfo.openId, authInfo.accessToken, authInfo.unionId)
                if (DebugFlags.isDebug) {
                    Timber.tag("IncomeViewModel").d("[" + Thread.currentThread().name + "] updateWechatWithdraw success")
                }
                // Runs only after both saves have completed.
                doOnSuccess()
            } catch (e: Exception) {
                val message = e.serverMessage()
                // Falls back to the generic WeChat error string when serverMessage() returns null.
                ToastUtils.show(message ?: ToastUtils.getString(R.string.register_wechat_error_tips))
                if (DebugFlags.isDebug) {
                    val str = "update bound wechat info error: $e"
                    Timber.tag("IncomeViewModel").d("[" + Thread.currentThread().name + "] " + str)
                }
            }
        }
    }
}
