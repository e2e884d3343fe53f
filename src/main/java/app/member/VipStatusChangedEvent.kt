package app.member

/** EventBus event: the stored VIP state changed from not VIP to VIP. */
class VipStatusChangedEvent
