package app.view.tree

import android.view.View
import android.view.ViewGroup

/**
 * 自定义迭代器，用于遍历视图组（ViewGroup）的子视图。
 *
 * @property group 要遍历其子视图的视图组。
 */
internal class ViewChildIterator(
    private val group: ViewGroup
) : MutableIterator<View> {
    // 当前遍历的位置索引。
    private var position = 0

    /**
     * 检查是否存在下一个子视图可供遍历。
     *
     * @return 如果存在下一个子视图返回 true，否则返回 false。
     */
    override fun hasNext(): Boolean {
        // childCount is read on every call, so after remove() steps position back, iteration
        // resumes at the child that shifted into the freed slot.
        return position < group.childCount
    }

    /**
     * 获取下一个子视图。
     *
     * @return 下一个子视图。
     */
    override fun next(): View = group.getChildAt(position++) ?: throw IndexOutOfBoundsException()

    /**
     * 移除上一次 next() 返回的子视图。
     */
    override fun remove() = group.removeViewAt(--position)
}
