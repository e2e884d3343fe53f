package app.tasks

import android.graphics.SurfaceTexture
import android.view.Surface
import app.report.HttpRequest
import gc.a_2
import hb.f1_2
import hb.h0_2
import hb.i0_2
import hb.o1_2
import ic.i_2

/**
 * Runnable carrying two captured values; [kind] selects what is done with them.
 */
class ResultRunnable(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            // Nothing receives this query, so it always fails.
            0 -> {
                // The casts run before the throw, so values of the wrong type fail with
                // ClassCastException instead.
                first as PendingQuery
                second as String
                emptyList<Any>()
                throw NullPointerException()
            }

            // Reports a failed request to its listener.
            1 -> {
                val request = first as HttpRequest
                val e = second as Exception
                // Code 0 is always sent, and the message may be null.
                request.listener.onError(0, e.message)
            }

            // Applies a playback info update once all pending operations are acknowledged.
            2 -> {
                val agent = first as h0_2
                val b = second as i0_2.d_2
                // The rest of this branch runs only when agent.u reaches exactly 0; for example, 3
                // minus 2 leaves 1 and skips it.
                agent.u -= b.c
                val remainingAcks = agent.u
                var shouldResetPosition = true
                if (b.d) {
                    agent.v_2 = b.e
                    // agent.w stays set until it is read and cleared below, so a flag from an
                    // earlier run can carry over to a later one.
                    agent.w = true
                }
                if (b.f) {
                    agent.x = b.g
                }

                if (remainingAcks == 0) {
                    val timeline = b.b.a
                    if (!agent.C.a.p() && timeline.p()) {
                        agent.D = -1
                        agent.E = 0L
                    }
                    if (!timeline.p()) {
                        val timelines = (timeline as f1_2).j.asList()
                        a_2.d(timelines.size == agent.l.size)
                        // agent.l is indexed by the same positions, so it must be at least as long
                        // as timelines.
                        for (i in timelines.indices) {
                            (agent.l[i] as h0_2.a_2).a = timelines[i] as o1_2
                        }
                    }

                    var maskedWindowPositionUs = -9223372036854775807L
                    if (agent.w) {
                        // The position is kept only when b.b.b and b.b.d both match agent.C.b and
                        // agent.C.s.
                        if (b.b.b == agent.C.b && b.b.d == agent.C.s) {
                            shouldResetPosition = false
                        }
                        if (shouldResetPosition) {
                            if (!timeline.p() && !b.b.b.a()) {
                                val playbackInfo = b.b
                                val periodId = playbackInfo.b
                                val startPositionUs = playbackInfo.d
                                timeline.g(periodId.a, agent.k)
                                maskedWindowPositionUs = startPositionUs + 0L
                            } else {
                                maskedWindowPositionUs = b.b.d
                            }
                        }
                    } else {
                        maskedWindowPositionUs = -9223372036854775807L
                        // Without a pending agent.w flag, the position is never reset.
                        shouldResetPosition = false
                    }
                    agent.w = false
                    agent.e0(
                        b.b,
                        1,
                        agent.x,
                        false,
                        shouldResetPosition,
                        agent.v_2,
                        maskedWindowPositionUs,
                        -1
                    )
                }
            }

            else -> {
                // Wraps the new texture in a surface, hands it to every listener,
                // then releases the previous texture and surface.
                val self = first as i_2
                val newTexture = second as SurfaceTexture
                val previousTexture = self.g
                val previousSurface = self.h
                val newSurface = Surface(newTexture)
                self.g = newTexture
                self.h = newSurface
                for (callback in self.a) {
                    callback.z(newSurface)
                }
                // The old pair is released only after every callback has the new surface; on the
                // first call both are null and nothing is released.
                previousTexture?.release()
                previousSurface?.release()
            }
        }
    }
}
