package lormetra.rs.mpp.binding

import kotlin.properties.ReadWriteProperty

/**
 * A Boolean property that a shared view model reads and writes without knowing where the value
 * lives.
 */
interface BooleanReadWriteProperty : ReadWriteProperty<Any?, Boolean>
