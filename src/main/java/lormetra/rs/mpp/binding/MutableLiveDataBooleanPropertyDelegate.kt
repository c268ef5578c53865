package lormetra.rs.mpp.binding

import androidx.lifecycle.MutableLiveData

import kotlin.reflect.KProperty

/**
 * Reads and writes a Boolean LiveData; no value yet reads as false.
 */
class MutableLiveDataBooleanPropertyDelegate(private val liveData: MutableLiveData<Boolean>) : BooleanReadWriteProperty {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = liveData.value ?: false

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = liveData.write(value)
}
