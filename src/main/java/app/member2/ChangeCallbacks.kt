package app.member2

// The callbacks that LiveDataObserverOne/Two/Three hand their values to (decompiled lambda classes:
// one value, null included, and nothing back).
typealias UpdateNicknameSuspend = (Int?) -> Unit
typealias IntChangeCallback = (Int?) -> Unit
typealias LongChangeCallback = (Long?) -> Unit
