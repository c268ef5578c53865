/*
 * Mirrors an app service's state into a delegated loading flag and reports error states through
 * navigation; subclasses call registerService once their service exists.
 */
package bike.x.viewmodels

import bike.x.service.app.AppService
import bike.x.service.app.ServiceState
import kotlin.properties.ReadWriteProperty

abstract class LoadingBaseViewModel<S: AppService<*>>(loadingDelegate: ReadWriteProperty<Any, Boolean>, tick: Boolean = false): BaseViewModel<S>(tick)  {

    var loading: Boolean by loadingDelegate

    fun registerService(appService: AppService<*>) {
        appService.onServiceStateChange {
            state ->
            processServiceState(state)
        }
        // Applies the state already held, so loading is right before any change arrives.
        processServiceState(appService.serviceState)
    }

    private fun processServiceState(state: ServiceState) {
        // Completed leaves loading untouched; any other state sets it true only for Loading, so
        // Error sets it false.
        if (state !is ServiceState.Completed<*>) {
            loading = state == ServiceState.Loading
        }

        if (state is ServiceState.Error) {
                navigation.showError(state.errorMessage, state.exception)
        }
    }

}
