package app.callback

/** Receives loaded data: one item, a list, or a page of a paged list. */
interface DataCallback {
    fun onData(data: Any?)

    fun onList(data: MutableList<*>)

    fun onPageLoaded(page: Int, data: List<*>, isLast: Boolean)
}
