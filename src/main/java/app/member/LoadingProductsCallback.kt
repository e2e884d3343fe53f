package app.member

import app.member3.MemberDialog
import util.ToastUtils
import com.xmhl.photoart.baibian.R

/**
 * LoadingFragment's products callback (a screen that waits for the products, then offers the member
 * dialog): the code names it MemberResultCallback(fragment), beside the host activity's result callback.
 */
fun MemberResultCallback(fragment: LoadingFragment): (Any?) -> Unit {
    val callback = LoadingProductsCallback(fragment)
    return { callback(it as List<*>?) }
}

class LoadingProductsCallback(private val fragment: LoadingFragment) : (List<*>?) -> Unit {
    private val activeFilters = ""
    override fun invoke(filters: List<*>?) {
        fragment.run {
            //关闭loading
            setLoading(false)
            if (filters.isNullOrEmpty()) {
                //如果网络错误，则显示该提示
                ToastUtils.showToast(ToastUtils.getString(R.string.member_net_error_tip))
            } else {
                val memberDialog = MemberDialog.newInstance(activeFilters, "")
                memberDialog.dismissCallback = ApplyMemberFlagAction(this)
                memberDialog.show(childFragmentManager, System.currentTimeMillis().toString())
            }
        }
    }
}
