package lormetra.rs.mpp.binding

import androidx.lifecycle.MutableLiveData

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Puts initialValue into the LiveData at once, so the shared view model can read a non-null value
 * from its first line.
 */
class NonNullInitializedMutableLiveDataPropertyDelegate<T : Any>(
    private val liveData: MutableLiveData<in T>,
    initialValue: T
) : ReadWriteProperty<Any?, T> {

    init {
        liveData.value = initialValue
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = liveData.value as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        @Suppress("UNCHECKED_CAST")
        (liveData as MutableLiveData<T>).write(value)
    }
}
