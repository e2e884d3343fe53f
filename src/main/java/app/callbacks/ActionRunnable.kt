/*
 * Runs the action that flag selects, casting target to the type that action needs.
 */
package app.callbacks

import app.tasks.IdleHolder

class ActionRunnable(val flag: Int, val target: Any) : Runnable {
	override fun run() {
		when (flag) {
			0 -> {
				with(target as TaskScheduler) {
					// Under lock, pendingTask is taken and cleared together, so another run under
					// the same lock finds it null.
					synchronized(lock) {
						scheduledRunnable = null
						val task: AppRunnable? = pendingTask
						if (task != null) {
							pendingTask = null
							execute(task)
						}
					}
				}
			}
			1 -> {
				with(target as QueuedOperation) {
					throw NullPointerException()
				}
			}
			else -> {
				with(target as IdleHolder) {
					throw NullPointerException()
				}
			}
		}
	}
}
