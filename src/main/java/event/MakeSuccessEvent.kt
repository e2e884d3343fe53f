package event

/** Posted when a photo was made from a template; the lists count one more use of it. */
data class MakeSuccessEvent(val thirdId: String)
