package bean

import tabs.ItemSet

/**
 * A prepared training on the server: its photo set ([materials], the TRAIN_UPLOAD items), the
 * number of passed photos it needs ([min_source_num]), the place in line it would take
 * ([orderNum]) and the pictures shown before the set is started ([trainUrls]).
 */
data class TrainDetail(
    val prepareTrainTaskId: String? = null,
    val materials: List<ItemSet.Item>? = null,
    val min_source_num: Int = 8,
    val orderNum: Int = 0,
    val trainUrls: List<String>? = null,
)
