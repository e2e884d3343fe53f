package app.member

import kh.f_2

/**
 * Accepts any UserBean, including null, and discards it without acting.
 */
object IgnoreCollector : f_2<UserBean?> {
    override suspend fun b(value: UserBean?) = Unit
}
