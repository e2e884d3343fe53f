/*
 * Holds the state of the subscription record list for observers.
 */
package app.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.member.Result2
import app.member.SubscribeRecord

class VipRecordViewModel : ViewModel() {
    // 用于观察返回的 `records` 数据
    val records: MutableLiveData<Result2<Any?>>

    init {
        MutableLiveData<Result2<List<SubscribeRecord>>>(Result2.Loading)
        // records starts as Result2.Loading, so observers see the loading state until
        // LoadRecordsLambda sets a value.
        records = MutableLiveData(Result2.Loading)
        MutableLiveData(false)
    }
}
