/*
 * Runs the action that flag selects on target: completing a future with null, detaching an Epoxy
 * list's adapter, or releasing a renderer's surface and texture.
 */
package app.callbacks

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import app.tasks.PendingQuery
import futures.FutureCallbacks
import render.SurfaceRenderer

class DispatchRunnable(val flag: Int, val target: Any) : Runnable {
	override fun run() {
		when (flag) {
			0 -> {
				with(target as FutureCallbacks.Completion) {
					set(null)
				}
			}
			1 -> {
				with(target as PendingQuery) {
					with(emptyList<Any>()) {
						throw NullPointerException()
					}
				}
			}
			2 -> {
				with(target as EpoxyRecyclerView) {
					// f gates this block, so it runs once until f is set again; the detached
					// adapter is kept in c.
					if (f) {
						f = false
						val currentAdapter: RecyclerView.Adapter<*>? = adapter
						if (currentAdapter != null) {
							swapAdapter(null, true)
							c = currentAdapter
						}
						if (com.airbnb.epoxy.b_2.c(context)) {
							recycledViewPool.clear()
						}
					}
				}
			}
			else -> {
				with(target as SurfaceRenderer) {
					val currentSurface: Surface? = surface
					if (currentSurface != null) {
						// Listeners hear onSurfaceReleased only when a surface exists, and before
						// it is released below.
						for (listener in listeners) {
							listener.onSurfaceReleased()
						}
					}
					val texture: SurfaceTexture? = surfaceTexture
					texture?.release()
					currentSurface?.release()
					surfaceTexture = null
					surface = null
				}
			}
		}
	}
}
