// Build placeholder: src/main/java/com/dravitro/member/vipmanager/VipManagementActivity.kt is not in the build yet.
package com.dravitro.member.vipmanager

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class VipManagementActivity : AppCompatActivity() {
    class Starter private constructor() {
        companion object {
            @JvmStatic
            fun start(context: FragmentActivity?) {
                context?.startActivity(Intent(context, VipManagementActivity::class.java))
            }
        }
    }
}
