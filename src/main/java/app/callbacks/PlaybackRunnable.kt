/*
 * Runs the action that flag selects on target: scrolling a make page past an anchor view, or
 * preparing looping audio on an audio page.
 */
package app.callbacks

import android.media.MediaPlayer
import android.net.Uri
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity
import com.luck.picture.lib.PicturePlayAudioActivity
import media.MimeTypeUtils

class PlaybackRunnable(val flag: Int, val target: Any) : Runnable {
	override fun run() {
		when (flag) {
			0 -> {
				with(target as DeferredTask) {
					throw NullPointerException()
				}
			}
			1 -> {
				with(target as FenroDorMakeActivity) {
					with(binding) {
						scrollView.scrollTo((anchorView.x + anchorView.width).toInt(), 0)
					}
				}
			}
			else -> {
				with(target as PicturePlayAudioActivity) {
					N = MediaPlayer()
					try {
						// Content URIs need the context to resolve, so they go through Uri.parse;
						// other values are passed as paths.
						if (MimeTypeUtils.isContentUri(M)) {
							N.setDataSource(this, Uri.parse(M))
						} else {
							N.setDataSource(M)
						}
						N.prepare()
						N.setLooping(true)
						K()
					} catch (e: Exception) {
						e.printStackTrace()
					}
				}
			}
		}
	}
}
