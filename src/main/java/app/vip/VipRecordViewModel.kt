package app.vip

import androidx.lifecycle.h0_2
import androidx.lifecycle.y0_2
import app.member.Result2
import app.member.SubscribeRecord

class VipRecordViewModel : y0_2() {
    // 用于观察返回的 `records` 数据
    val records: h0_2<Result2<List<SubscribeRecord>>>

    init {
        h0_2<Result2<List<SubscribeRecord>>>(Result2.Loading)
        // records starts as Loading, so observers see a loading state before any data arrives.
        records = h0_2(Result2.Loading)
        h0_2(false)
    }
}
