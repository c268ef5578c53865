/*
 * Steps of the select-bike flow, used as the app state of SelectBikeServiceImpl.
 */
package bike.x.service.app

enum class SelectBikeServiceState {
    SELECT_BIKE, UNLOCK_AND_START, NO_RESERVATION

}
