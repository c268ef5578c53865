package lormetra.rs.mpp.binding

import androidx.lifecycle.MutableLiveData

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Reads and writes a LiveData whose value may be missing; no value yet reads as null.
 */
class NullableMutableLiveDataPropertyDelegate<T>(private val liveData: MutableLiveData<T>) : ReadWriteProperty<Any?, T?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = liveData.value

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) = liveData.write(value as T)
}
