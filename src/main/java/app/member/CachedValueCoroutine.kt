/*
 * Returns the cached token, fetching and storing it while the cache is empty; any failure yields
 * an empty string.
 */
package app.member

internal suspend fun PayViewModel.cachedValueCoroutine(): String {
    return if (cachedText.isNotEmpty()) {
        cachedText
    } else try {
        cachedText = MemberHelper.fetchUserToken().orEmpty()
        cachedText
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
