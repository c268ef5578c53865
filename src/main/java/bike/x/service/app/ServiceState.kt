/*
 * Models a service's lifecycle: each ServiceState pairs an InnerState with the inner states it may
 * move to. Initial lists every other state, and Operating and Loading list each other plus Error
 * and Completed. Completed, holding a result, and Error, holding a message and optional exception,
 * list none.
 */
package bike.x.service.app

open class ServiceState(val innerState: InnerState, vararg val canGoToStates: InnerState) {
    enum class InnerState {
        INITIAL, OPERATING, COMPLETED, LOADING, ERROR
    }

    object Initial :
        ServiceState(InnerState.INITIAL,
            InnerState.OPERATING,
            InnerState.ERROR,
            InnerState.LOADING,
            InnerState.COMPLETED)

    object Operating : ServiceState(InnerState.OPERATING, InnerState.ERROR, InnerState.LOADING, InnerState.COMPLETED)
    object Loading : ServiceState(InnerState.LOADING, InnerState.ERROR, InnerState.OPERATING, InnerState.COMPLETED)
    class Completed<R>(val result: R) :
        ServiceState(InnerState.COMPLETED)

    class Error(val errorMessage: String, val exception: Exception?) :
        ServiceState(InnerState.ERROR)

}
