/*
 * Contract for an input source that takes a callback, starts and stops, and receives actions and
 * key events.
 */
package app.input

import android.view.KeyEvent
import control.Controller
import events.InputCallback
import gesture.InputAction

interface InputHandler {
	fun setCallback(callback: InputCallback)

	fun start()

	fun stop()

	fun handleInput(action: InputAction): Boolean

	val controller: Controller?

	fun onKeyEvent(keyEvent: KeyEvent): Boolean
}
