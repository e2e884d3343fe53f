/*
 * Optional invite info with a state code defaulting to 300001.
 */
package app.state

import model.InviteInfo

data class UserInfoUiState(
    val data: InviteInfo? = null,
    val state: Int = 300001
)
