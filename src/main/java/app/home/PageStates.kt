package app.home

/**
 * The page state codes of the template lists. 300001 loading, 300002 loaded (home), 300003 first
 * page empty, 300004 first page failed, 300005 later page error, 300006 first page loaded, 300007
 * later page loaded (a full page: more may follow), 300008 later page empty, short or failed (no
 * more pages).
 */
object PageStates {
    const val PAGE_SIZE = 20

    fun isLoading(state: Int) = state == 300001

    fun isEmpty(state: Int) = state == 300003

    fun isSuccess(state: Int) = state == 300002

    fun isError(state: Int) = state == 300004

    /** The code for a non-empty page of [items]. */
    fun pageState(page: Int, items: List<*>): Int = when {
        page <= 1 -> 300006
        items.size >= PAGE_SIZE -> 300007
        else -> 300008
    }
}
