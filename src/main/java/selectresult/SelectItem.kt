package selectresult

/** One head of the pick: its id, picture and whether it is the chosen one. */
data class SelectItem(val id: String, val url: String, var selected: Boolean)
