package app.collection

/** The report parameters the make preview builds (a plain hash map). */
typealias ParamMap<K, V> = HashMap<K, V>
