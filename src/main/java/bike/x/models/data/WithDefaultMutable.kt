package bike.x.models.data

/**
 * withDefault for a mutable map: the result stays mutable, and reading a missing key through a
 * delegate gives the default.
 */
fun <K, V> MutableMap<K, V>.withDefaultMutable(defaultValue: (key: K) -> V): MutableMap<K, V> = withDefault(defaultValue)
