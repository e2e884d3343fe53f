package app.ixralor.ui

/**
 * One avatar of the manager: its picture, creation time, training [state] (200000 running, and
 * prepared and not submitted, so its row shows the continue link; 200002 done, 200044 given up),
 * whether it is the user's default ([selected]), whether it is a prepared training ([isDefault]),
 * and, once a head was picked for it ([fromSelect]), that it can be made the default.
 */
data class IxraLorUiState(
    val imageUrl: String,
    val time: String,
    val state: Long,
    val selected: Boolean,
    val isDefault: Boolean,
    val taskId: String,
    val taskTipText: String,
    val fromSelect: Boolean = false,
) {
    val imageTipText: String get() = taskTipText

    val canSetDefault: Boolean get() = fromSelect
}
