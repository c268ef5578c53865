/*
 * Shared base for the cross-platform view models, holding the navigation handle, a bin of listener
 * registrations and an optional tick timer. With tick true the timer calls onTick, which
 * subclasses override. onCleared is meant for teardown and removes tracked listeners, clears the
 * service and stops the timer.
 */
package bike.x.viewmodels

import bike.x.NavigationMPP
import bike.x.platform.Instance
import bike.x.platform.PlatformInstanceManager
import bike.x.service.app.AppService

import com.dranoren.mpp.timer.TickCounterMPP

import lormetra.rs.mpp.firebase.ListenerRegistrationMPP
import lormetra.rs.mpp.firebase.service.ListenersMPPBin

abstract class BaseViewModel<S : AppService<*>>(val tick: Boolean = false) {

    val navigation: NavigationMPP = Instance.get().navigation

    abstract val service: S

    val listenersBin = ListenersMPPBin()

    /**
     * Created for every instance but started only when tick is true.
     */
    private val tickTimer: TickCounterMPP = PlatformInstanceManager.getTimer(0.1)

    init {
        if (tick) {
            tickTimer.onTick = {
                onTick()
            }
            tickTimer.start()
        }
    }

    fun trackListener(listener: ListenerRegistrationMPP) {
        listenersBin.trackListener(listener)
    }

    open fun onTick() {}

    fun onCleared() {
        listenersBin.removeAllListeners()
        service.onCleared()
        if (tick) {
            tickTimer.stop()
        }
    }
}
