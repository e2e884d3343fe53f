package avatar

/** Posted on EventBus once the user has picked the default head of a finished training. */
class DigitalAvatarSelectResultEvent
