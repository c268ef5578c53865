/*
 * Keeps a service's lifecycle state and a generic app state, logging each accepted change to
 * analytics and then calling the registered callbacks in the order they were added. Every
 * lifecycle move goes through tryToChangeState, which drops a move to the same inner state and any
 * move the current state's canGoToStates does not allow. serviceLoading saves the current state so
 * that serviceDoneLoading can restore it, and leaving LOADING by any route clears that saved
 * state. Once the service is Completed, app state changes are ignored.
 */
package bike.x.service.app

import bike.x.platform.AnalyticsEvent
import bike.x.platform.AnalyticsParameter
import bike.x.platform.Instance

abstract class BaseAppService <S>(
        initialAppState: S
) : AppService<S> {
    /**
     * Starts at Initial; only tryToChangeState assigns it.
     */
    private var sState: ServiceState = ServiceState.Initial
    private var aState: S = initialAppState
    // State to return to once loading is done
    var serviceStateBeforeLoading: ServiceState? = null

    private val serviceStateCallbacks = mutableListOf<(ServiceState) -> Unit>()
    private val appStateCallbacks = mutableListOf<(S) -> Unit>()

    override fun onServiceStateChange(callback: (ServiceState) -> Unit) : BaseAppService <S> {
        serviceStateCallbacks += callback
        return this
    }

    final override fun onAppStateChange(callback: (S) -> Unit): BaseAppService<S> {
        appStateCallbacks += callback
        return this
    }

    override fun onCleared() {
    }

    override val serviceState
        get() = this.sState

    override val appState
        get() = this.aState

    protected fun changeAppState(newState: S) {
        // Completed is terminal for app state: later changes only print a message, with no
        // analytics event and no callbacks.
        when(serviceState) {
            is ServiceState.Completed<*> -> {
                println("INFO: not changing app status to $newState from $appState because service state is completed already")
                return
            }
        }
        println("DEBUG: App state from $aState to $newState")
        aState = newState
        Instance.get().analyticsService.log(AnalyticsEvent.AppStateChange(
                AnalyticsParameter.Service(toString()),
                AnalyticsParameter.AppState(appState.toString()),
                AnalyticsParameter.ServiceState(serviceState.toString())
        ))

        appStateCallbacks.forEach {
            it.invoke(aState)
        }
    }

    fun isNotCompleted() = serviceState !is ServiceState.Completed<*>

    private fun tryToChangeState(newState: ServiceState) {
        // Compares only inner states, so a new state is dropped when its inner state matches the
        // current one, even if its data differs.
        if (sState.innerState == newState.innerState) {
            return
        }

        // The current state decides which inner states it may move to.
        if (!serviceState.canGoToStates.contains(newState.innerState)) {
            println("WARN: $this trying to go from $serviceState to $newState , this is not allowed")
            return
        }

        // Leaving LOADING by any transition clears the saved state, so a later serviceDoneLoading
        // does nothing.
        if (sState.innerState == ServiceState.InnerState.LOADING) {
            serviceStateBeforeLoading = null
        }
        this.sState = newState

        Instance.get().analyticsService.log(AnalyticsEvent.ServiceStateChange(
                AnalyticsParameter.Service(toString()),
                AnalyticsParameter.AppState(appState.toString()),
                AnalyticsParameter.ServiceState(serviceState.toString())
        ))
        serviceStateCallbacks.forEach {
            it.invoke(newState)
        }
    }

    fun serviceOperating() {
        tryToChangeState(ServiceState.Operating)
    }

    /**
     * The error is logged to analytics even when the transition below is refused.
     */
    fun serviceError(message: String, exception: Exception? = null) {
        Instance.get().analyticsService.log(
                AnalyticsEvent.ServiceError(
                        AnalyticsParameter.Service(toString()),
                        AnalyticsParameter.AppState(appState.toString()),
                        AnalyticsParameter.ServiceState(serviceState.toString()),
                        AnalyticsParameter.ErrorMessage(message),
                        AnalyticsParameter.Error(exception.toString())
                )
        )
        println("WARN: $this has service error '$message' with exception '$exception'")
        tryToChangeState(ServiceState.Error(message, exception))
    }

    fun serviceLoading() {
        // Returning early keeps the saved state from being overwritten with LOADING itself, which
        // would leave serviceDoneLoading nothing to go back to.
        if (serviceState.innerState == ServiceState.InnerState.LOADING) {
            return
        }
        serviceStateBeforeLoading = serviceState
        tryToChangeState(ServiceState.Loading)
    }

    fun serviceDoneLoading() {
        val prevState = serviceStateBeforeLoading
        // Restores only while still LOADING, and the move back clears the saved state.
        if (prevState != null && serviceState.innerState == ServiceState.InnerState.LOADING) {
            tryToChangeState(prevState)
        }
    }

    fun <R> serviceComplete(result: R) {
        println("INFO: $this completed with result '$result'")
        tryToChangeState(ServiceState.Completed(result))
    }

    fun serviceComplete() {
        // Completes with a plain Any() as the result.
        serviceComplete(Any())
    }
}
