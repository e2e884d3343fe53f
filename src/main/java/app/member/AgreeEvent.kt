package app.member

/** EventBus: the member agreement tick changed (MemberFragment reads MemberPrefs again). */
class AgreeEvent

/** EventBus: the member agreement tick changed (MemberFinalFragment reads MemberPrefs again). */
class AgreeButtonEvent
