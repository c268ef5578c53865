/*
 * Hands out a lock's e-key and pass keys, and records their writes.
 */
package bike.x.bluetooth.service

import bike.x.models.data.Lock

interface BluetoothEKeyService {
    fun setLock(lock: Lock)
    fun didWriteEKey()
    fun didWritePassKey()

    fun isKeyWritten(): Boolean

    val eKey: String
    val passKey: String?
}
