package app.flow

/** kotlinx's flow types, as `app.feed.MappedFlow` (the compiled `.map { it.feeds }`) names them. */
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
