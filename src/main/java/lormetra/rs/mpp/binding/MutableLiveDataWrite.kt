package lormetra.rs.mpp.binding

import android.os.Looper

import androidx.lifecycle.MutableLiveData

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
