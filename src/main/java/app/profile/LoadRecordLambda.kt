/*
 * Collects the record flow for an id to completion and discards every emitted value.
 */
package app.profile

import kotlinx.coroutines.flow.collect

private suspend fun ProfileViewModel.loadRecord(id: Long) {
    recordRepository.loadRecord(id).collect()
}
