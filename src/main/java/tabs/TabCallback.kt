/*
 * Casts the finished-event payload to LoadProfileSuspend; a payload of any other type throws
 * ClassCastException.
 */
package tabs

import events.EventFlags
import events.ListenerRegistry

class TabCallback : ListenerRegistry.FinishedEvent
{
    override fun invoke(o: Any, h: EventFlags)
    {
        val loadProfileSuspend = o as LoadProfileSuspend
    }
}
