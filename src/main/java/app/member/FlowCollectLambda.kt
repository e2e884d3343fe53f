/*
 * Suspends while a RecordsProducer, built on a new AppContextHolder, and an ErrorHandler are
 * composed into a pipeline that is handed IgnoreCollector, so any emitted user values are dropped.
 */
package app.member

import app.common.AppContextHolder
import app.records.ErrorHandler
import app.records.RecordsProducer
import hh.q0_2
import kh.g_2
import kh.l0_2
import kh.q_2

suspend fun collectFlow() {
    g_2.h(
        q_2(
            l0_2(
                RecordsProducer(
                    AppContextHolder(),
                    null
                )
            ),
            ErrorHandler(null)
        ),
        q0_2.b
    ).a(IgnoreCollector)
}
