// Stand-in for Huawei ML Kit's face analyzer; its rule is stated in
// com.huawei.hms.mlsdk.MLAnalyzerFactory.
package com.huawei.hms.mlsdk.face

import android.graphics.Color
import android.graphics.Rect
import com.huawei.hmf.tasks.Task
import com.huawei.hms.mlsdk.common.MLFrame

/**
 * Only the border is kept, unlike ML Kit's MLFace, which also carries key points, shape and
 * feature data.
 */
class MLFace(val border: Rect)

class MLFaceAnalyzerSetting private constructor() {
    /** The options are taken and not used: the stand-in's rule has none. */
    class Factory {
        fun setKeyPointType(type: Int) = this
        fun setFeatureType(type: Int) = this
        fun setShapeType(type: Int) = this
        fun setTracingAllowed(allowed: Boolean, mode: Int) = this
        fun setPerformanceType(type: Int) = this
        fun setPoseDisabled(disabled: Boolean) = this
        fun create() = MLFaceAnalyzerSetting()
    }
}

class MLFaceAnalyzer(val setting: MLFaceAnalyzerSetting) {

    /**
     * The analysis runs at once on the calling thread, so listeners added afterwards get the
     * result immediately, unlike ML Kit, whose frame analysis finishes asynchronously.
     */
    fun asyncAnalyseFrame(frame: MLFrame): Task<List<MLFace>> = Task.of { analyse(frame) }

    /**
     * This does nothing, unlike ML Kit's stop, which releases the analyzer's detector resources.
     */
    fun stop() {}

    private fun analyse(frame: MLFrame): List<MLFace> {
        val bitmap = frame.bitmap
        val cellW = maxOf(1, bitmap.width / GRID)
        val cellH = maxOf(1, bitmap.height / GRID)
        val cols = bitmap.width / cellW
        val rows = bitmap.height / cellH
        val skin = Array(rows) { r -> BooleanArray(cols) { c -> isSkin(bitmap, c * cellW, r * cellH, cellW, cellH) } }
        val seen = Array(rows) { BooleanArray(cols) }
        val faces = ArrayList<MLFace>()
        for (r in 0 until rows) for (c in 0 until cols) {
            if (!skin[r][c] || seen[r][c]) continue
            // Flood fill one group of skin cells, keeping its bounding box.
            var count = 0
            var left = c; var right = c; var top = r; var bottom = r
            val stack = ArrayDeque(listOf(r to c))
            seen[r][c] = true
            while (stack.isNotEmpty()) {
                val (y, x) = stack.removeLast()
                count++
                left = minOf(left, x); right = maxOf(right, x); top = minOf(top, y); bottom = maxOf(bottom, y)
                for ((ny, nx) in listOf(y - 1 to x, y + 1 to x, y to x - 1, y to x + 1)) {
                    if (ny in 0 until rows && nx in 0 until cols && skin[ny][nx] && !seen[ny][nx]) {
                        seen[ny][nx] = true
                        stack.addLast(ny to nx)
                    }
                }
            }
            if (count >= MIN_CELLS) {
                faces.add(MLFace(Rect(left * cellW, top * cellH, (right + 1) * cellW, (bottom + 1) * cellH)))
            }
        }
        return faces
    }

    private fun isSkin(bitmap: android.graphics.Bitmap, x0: Int, y0: Int, w: Int, h: Int): Boolean {
        var r = 0L; var g = 0L; var b = 0L
        val step = maxOf(1, minOf(w, h) / 4)
        var n = 0
        for (y in y0 until y0 + h step step) for (x in x0 until x0 + w step step) {
            val p = bitmap.getPixel(x, y)
            r += Color.red(p); g += Color.green(p); b += Color.blue(p); n++
        }
        r /= n; g /= n; b /= n
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - minOf(g, b) > 15
    }

    private companion object {
        const val GRID = 32
        const val MIN_CELLS = 6
    }
}
