package app.base

/**
 * A tab page: loadData runs on the first resume (the page is first shown), resetData on every
 * resume.
 */
abstract class BaseBindingFragment : BaseDialogFragment() {
    private var loaded = false

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            loadData()
        }
        resetData()
    }

    open fun loadData() {}

    open fun resetData() {}
}
