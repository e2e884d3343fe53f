/*
 * Immutable snapshot of one image task's result screen, always replaced whole through copy; the
 * state code decides loading and success.
 */
package app.makeresult

data class MakeResultUiState(
    val name: String = "",
    val coverUrl: String = "",
    val thirdId: String = "",
    val thirdMaterialItemId: String = "",
    val list: List<MakeResultItemUiState> = emptyList(),
    val imageTaskId: String = "",
    val state: Int = 300000,
    val leftTime: Long = 0,
    val progress: Int = 0
) {
    /** The task is being made: submitted, no images yet. */
    val isLoading get() = state == 1000002 || state == 1000004

    /**
     * 1000003 is written only once the polled task returns images.
     */
    val isSuccess get() = state == 1000003
}
