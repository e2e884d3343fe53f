package model

/**
 * The records tab's state: the records and a state code in [count] (300001 loading, 300002 loaded,
 * 300003 empty, 300004 failed; 100000001 deleting, 100000002 deleted, 100000003 delete failed).
 */
data class ItemsState(
    val count: Int = 0,
    val items: List<ItemEntry> = emptyList(),
)
