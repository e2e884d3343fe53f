package event

/** An image task was submitted: the records list reloads. */
class ImageTaskEvent
