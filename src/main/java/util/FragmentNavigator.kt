package util

import androidx.fragment.app.Fragment

/** Shows a child fragment in a container of its host fragment, in place of the one shown there. */
object FragmentNavigator {
    fun replace(host: Fragment, containerId: Int, child: Fragment) {
        host.childFragmentManager.beginTransaction().replace(containerId, child).commitAllowingStateLoss()
    }
}
