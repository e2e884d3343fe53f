// Build placeholder: src/main/java/community/CommunityListFragment.kt is not in the build yet.
package community

import androidx.fragment.app.Fragment

class CommunityListFragment : Fragment()
