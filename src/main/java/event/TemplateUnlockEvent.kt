package event

/** Posted when a paid template was unlocked; the lists mark it unlocked. */
data class TemplateUnlockEvent(val templateId: Long)
