/*
 * Holds the wallet screen's shared state: the repository, invite and balance LiveData that start
 * as null, the records exposed read-only as a StateFlow, and the current page number.
 */
package wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import model.BalanceInfo
import model.InviteInfo

class WalletViewModel : ViewModel() {
    val repository = WalletRepository()
    val inviteInfo = MutableLiveData<InviteInfo?>(null)
    val userInfo = MutableLiveData<BalanceInfo?>(null)
    /**
     * Starts with code 0, which has no branch in InviteRecordsLoader's when.
     */
    val mutableRecords = MutableStateFlow(
        RecordsResult(code = 0)
    )
    val records = mutableRecords.asStateFlow()
    var pageNumber: Int = 1
}
