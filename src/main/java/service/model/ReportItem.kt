package service.model

/** One reported event: its key, its values and its kind (ReportHelper sends 2). */
data class ReportItem(val key: String, val extra: Map<String, Any?>?, val type: Int)
