/*
 * One pointer's sample at an uptime: screen and local positions, down flag, pressure, type,
 * enter/exit flag, optional history and scroll delta.
 */
package app.gesture

import app.geometry.Offset

internal data class PointerInputEventData(
    val id: PointerId,
    val uptime: Long,
    val positionOnScreen: Offset,
    val position: Offset,
    val down: Boolean,
    val pressure: Float,
    val type: PointerType,
    val issuesEnterExit: Boolean,
    val historical: MutableList<HistoricalChange>?,
    val scrollDelta: Offset,
)
