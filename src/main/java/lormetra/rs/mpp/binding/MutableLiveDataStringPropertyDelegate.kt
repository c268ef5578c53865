package lormetra.rs.mpp.binding

import androidx.lifecycle.MutableLiveData

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Reads and writes a String LiveData; no value yet reads as "".
 */
class MutableLiveDataStringPropertyDelegate(private val liveData: MutableLiveData<String>) : ReadWriteProperty<Any?, String> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): String = liveData.value ?: ""

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) = liveData.write(value)
}
