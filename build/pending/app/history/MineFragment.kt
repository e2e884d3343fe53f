// Build placeholder: src/main/java/app/history/MineFragment.kt is not in the build yet.
package app.history

import androidx.fragment.app.Fragment

class MineFragment : Fragment()
