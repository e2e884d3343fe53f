/*
 * Turns the loaded product list into a payment fragment. It stops the loading state and picks a
 * fragment class from the products' type codes and subscription flags. It then places that
 * fragment in the activity's cl_pay_group container.
 */
package app.member3

import app.member.MemberDetailBean
import androidx.fragment.app.Fragment
import app.pay.model.Feature
import app.member2.MemberFinalFragment
import app.member2.MemberFragment
import app.member2.MemberFragment2
import com.dravitro.member.page.MemberActivity
import com.xmhl.photoart.baibian.R

internal class ProductListHandler(private val activity: MemberActivity) :
    (List<Pair<MemberDetailBean, Feature>>?) -> Unit {

    override fun invoke(products: List<Pair<MemberDetailBean, Feature>>?) {
        activity.run {
            viewModel.setLoading(false)
            // A null list only clears loading; an empty list also adds no fragment, so the
            // container keeps its current content.
            products?.run {
                // 只有当数据非空时才生成Fragment实例
                val fragment: Fragment? = takeIf { it.isNotEmpty() }?.let { features ->
                    val isPayBottom3 = features.all { it.second.typeCode() == 4 }
                    val isPayBottom4 = features.all { it.second.typeCode() == 103 }
                    val isPayBottom2 = features.any { it.second.isSubscription() }
                    // The checks run in order, so all-103 wins over any subscription and a
                    // subscription wins over all-4; for example, codes [4, 4] with no subscription
                    // give MemberFragment2.
                    if (isPayBottom4) {
                        MemberFinalFragment.newInstance(0)
                    } else if (isPayBottom2) {
                        MemberFragment.newInstance(0, isPayBottom2)
                    } else if (isPayBottom3) {
                        MemberFragment2.newInstance(0)
                    } else {
                        // isPayBottom2 is always false in this branch, so false is passed.
                        MemberFragment.newInstance(0, isPayBottom2)
                    }
                }
                fragment?.let {
                    // replace removes whatever fragment was in cl_pay_group, so each new list
                    // swaps out the previous payment fragment.
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.cl_pay_group, it, null)
                        .commit()
                }
            }
        }
    }
}
