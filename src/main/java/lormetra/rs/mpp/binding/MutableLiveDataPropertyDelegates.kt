package lormetra.rs.mpp.binding

import android.os.Looper

import androidx.lifecycle.MutableLiveData

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Writes at once on the main thread, so a read right after a write sees the new value; from any
 * other thread the value is posted to the main thread.
 */
internal fun <T> MutableLiveData<T>.write(newValue: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        value = newValue
    } else {
        postValue(newValue)
    }
}

/**
 * Reads and writes a Boolean LiveData; no value yet reads as false.
 */
class MutableLiveDataBooleanPropertyDelegate(private val liveData: MutableLiveData<Boolean>) : BooleanReadWriteProperty {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = liveData.value ?: false

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = liveData.write(value)
}

/**
 * Reads and writes a String LiveData; no value yet reads as "".
 */
class MutableLiveDataStringPropertyDelegate(private val liveData: MutableLiveData<String>) : ReadWriteProperty<Any?, String> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): String = liveData.value ?: ""

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) = liveData.write(value)
}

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

/**
 * Reads and writes a LiveData whose value may be missing; no value yet reads as null.
 */
class NullableMutableLiveDataPropertyDelegate<T>(private val liveData: MutableLiveData<T>) : ReadWriteProperty<Any?, T?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = liveData.value

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) = liveData.write(value as T)
}
