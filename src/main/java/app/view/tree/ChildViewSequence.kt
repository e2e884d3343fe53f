package app.view.tree

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.sequence

/**
 * 将 ViewGroup 的子 View 转换为一个序列，并递归遍历所有子 View。
 *
 * @return 返回一个包含当前 ViewGroup 中所有子 View 的序列。
 */
fun ViewGroup.childViewSequence(): Sequence<View> = sequence {
    // 遍历当前 ViewGroup 中的所有子 View
    for (i in 0 until childCount) {
        // 获取第 i 个子 View
        val view = getChildAt(i)
        // 使用 yield 将当前子 View 添加到序列中
        yield(view)

        // 如果当前子 View 是一个 ViewGroup，则递归遍历其子 View
        if (view is ViewGroup) {
            // 使用 yieldAll 将递归遍历的子 View 添加到序列中
            yieldAll(view.childViewSequence())
        }
    }
}
