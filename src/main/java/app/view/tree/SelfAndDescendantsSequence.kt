package app.view.tree

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.Sequence
import kotlin.sequences.sequence

/**
 * 将给定的 [View] 及其所有后代 [View] 转换为一个 [Sequence]。
 *
 * @param view 根视图，从该视图开始构建序列。
 * @return [Sequence]<[View]> 返回包含根视图及其所有后代视图的序列。
 */
fun selfAndDescendantsSequence(view: View) = sequence {
    // 首先，生成当前视图
    yield(view)
    // 如果当前视图是一个 ViewGroup，则递归遍历其所有子视图
    if (view is ViewGroup) {
        // Descendants come depth-first in pre-order: each child, then its whole subtree, before
        // the next sibling.
        yieldAll(view.childViewSequence())
    }
}
