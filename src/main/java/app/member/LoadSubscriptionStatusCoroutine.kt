package app.member

import kotlinx.coroutines.flow.FlowCollector

// Emits the loading state before any result arrives.
suspend fun FlowCollector<Result2<Nothing>>.loadSubscriptionStatus() {
    // Emits only Loading. Any result has to be emitted afterwards by the same collector.
    emit(Result2.Loading)
}
