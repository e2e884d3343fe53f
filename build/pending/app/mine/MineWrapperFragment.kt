// Build placeholder: src/main/java/app/mine/MineWrapperFragment.kt is not in the build yet.
package app.mine

import androidx.fragment.app.Fragment

class MineWrapperFragment : Fragment()
