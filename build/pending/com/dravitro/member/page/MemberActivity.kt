// Build placeholder: src/main/java/com/dravitro/member/page/MemberActivity.kt is not in the build yet.
package com.dravitro.member.page

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class MemberActivity : AppCompatActivity() {
    companion object {
        fun start(activity: FragmentActivity?, reportFuncPrefix: String, pageFrom: String?) {
            activity?.startActivity(Intent(activity, MemberActivity::class.java)
                .putExtra("report_func_prefix", reportFuncPrefix).putExtra("page_from", pageFrom))
        }
    }
}
