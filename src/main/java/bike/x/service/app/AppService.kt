/*
 * Contract exposing a service lifecycle state and an app state, with chainable change listeners.
 */
package bike.x.service.app

interface AppService<S>{
    val serviceState: ServiceState
    val appState: S

    fun onServiceStateChange(callback: (ServiceState) -> Unit) :AppService<S>
    fun onAppStateChange(callback: (S) -> Unit): AppService<S>

    fun onCleared()
}
