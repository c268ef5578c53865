/*
 * Supplies a lock's e-key and pass keys. setLock must run first, because eKey and didWriteEKey
 * dereference key with !! and throw until it has run. passKey returns the counter's next value
 * while it has more and otherwise null, and didWritePassKey advances the counter.
 */
package bike.x.bluetooth.service

import bike.x.locks.axa.ekey.SolleLorAxaEKeyCounterMPP
import bike.x.models.data.Key
import bike.x.models.data.Lock
import bike.x.service.data.KeysDataService
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class BluetoothEKeyServiceImpl(
    val keysDataService: KeysDataService,
    val listenersMPPBin: ListenersMPPBin
) : BluetoothEKeyService {
    var key: Key? = null
    private var lock: Lock? = null
    private var passKeyCounter: SolleLorAxaEKeyCounterMPP? = null

    override fun setLock(lock: Lock) {
        this.lock = lock
        // If the lock has no valid key, key is null and the !! on the next line throws.
        this.key = lock.firstValidKey()

        passKeyCounter = SolleLorAxaEKeyCounterMPP(key!!.passKeys)
    }

    override val eKey: String
        get() = key!!.eKey
    override val passKey: String?
        get() = passKeyCounter?.let { if (it.hasMore) it.next() else null }

    override fun didWriteEKey() {
        println("try to softDelete ${key!!.id}")
        // Both callbacks only log, and the path passed ends with a slash after the lock's path and
        // id.
        keysDataService.softDelete(key!!, {
            print("INFO: e-key softDeleted for lock ${lock!!.id}")
        }, {
            println("WARN: e-key could not be softDeleted for ${lock!!.id}, {$it}")
        }, "${lock!!.pathAndId()}/")
    }

    override fun didWritePassKey() {
        passKeyCounter?.advance()
    }

    override fun isKeyWritten(): Boolean {
        return false
    }
}
