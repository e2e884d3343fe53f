// Build placeholder: src/main/java/com/dravitro/member/page/MemberActivity.kt is not in the build yet.
package com.dravitro.member.page

import androidx.appcompat.app.AppCompatActivity

class MemberActivity : AppCompatActivity()
