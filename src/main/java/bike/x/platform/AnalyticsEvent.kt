/*
 * Defines every analytics event the platform can report as a closed set of subclasses. Each
 * subclass fixes its own identifier string through the base constructor and exposes its context as
 * typed values from AnalyticsParameter, or from BluetoothParameters for the Bluetooth events.
 * Because the class is sealed, a `when` over AnalyticsEvent can cover all cases without an else
 * branch, and adding a subclass forces every exhaustive `when` to be updated.
 */
package bike.x.platform

import bike.x.platform.AnalyticsParameter.AppState
import bike.x.platform.AnalyticsParameter.BikeID
import bike.x.platform.AnalyticsParameter.Error
import bike.x.platform.AnalyticsParameter.ErrorMessage
import bike.x.platform.AnalyticsParameter.JourneyID
import bike.x.platform.AnalyticsParameter.LockServiceState
import bike.x.platform.AnalyticsParameter.LockState
import bike.x.platform.AnalyticsParameter.OperationState
import bike.x.platform.AnalyticsParameter.ParkingSpotID
import bike.x.platform.AnalyticsParameter.ReservationID
import bike.x.platform.AnalyticsParameter.Service
import bike.x.platform.AnalyticsParameter.ServiceState

/**
 * The identifier is the only member shared by all events, so code that only needs the event name
 * can read it without knowing the subclass.
 */
sealed class AnalyticsEvent(val identifier: String) {
    /**
     * Events without parameters are still plain classes rather than objects, so each report
     * creates a new instance; none of them are data classes, so equality between instances is by
     * identity.
     */
    class AppLaunch : AnalyticsEvent("app_launch")

    class AppTerminate : AnalyticsEvent("app_terminate")

    class AppEnterForeground : AnalyticsEvent("app_enter_foreground")

    class AppEnterBackground : AnalyticsEvent("app_enter_background")

    class LoginScreenOpen : AnalyticsEvent("login_screen_open")

    class MapScreenOpen : AnalyticsEvent("map_screen_open")

    class ParkingSpotScreenOpen : AnalyticsEvent("parking_spot_screen_open")

    class SelectBikeScreenOpen : AnalyticsEvent("select_bike_screen_open")

    class JourneyScreenOpen : AnalyticsEvent("journey_screen_open")

    /**
     * Button-press events carry the IDs known on the screen at that moment, which is why later
     * steps in the flow add more IDs, for example a bike ID once a bike has been chosen.
     */
    class ReserveBikeButtonPress(val parkingSpot: ParkingSpotID) : AnalyticsEvent("reserve_bike_button_press")

    class CancelReservationButtonPress(val parkingSpot: ParkingSpotID, val reservationID: ReservationID) : AnalyticsEvent("cancel_reservation_button_press")

    class SelectBikeButtonPress(
        val parkingSpot: ParkingSpotID,
        val reservationID: ReservationID,
    ) : AnalyticsEvent("select_bike_button_press")

    class UnlockAndStartButtonPress(
        val parkingSpot: ParkingSpotID,
        val reservationID: ReservationID,
        val bikeID: BikeID,
    ) : AnalyticsEvent("unlock_and_start_button_press")

    class UnlockButtonPress(
        val journeyID: JourneyID,
        val bikeID: BikeID,
    ) : AnalyticsEvent("unlock_button_press")

    class LockButtonPress(
        val journeyID: JourneyID,
        val bikeID: BikeID,
    ) : AnalyticsEvent("lock_button_press")

    class LockAndEndButtonPress(
        val journeyID: JourneyID,
        val bikeID: BikeID,
    ) : AnalyticsEvent("lock_and_end_button_press")

    class ReceiptContinueButtonPress(
        val journeyID: JourneyID,
        val bikeID: BikeID,
    ) : AnalyticsEvent("receipt_continue_button_press")

    /**
     * The Bluetooth events take the whole BluetoothParameters value rather than separate fields;
     * the error event adds its error value next to it.
     */
    class BluetoothStateChange(
        val bluetoothParameters: BluetoothParameters
    ) : AnalyticsEvent("bluetooth_state_change")

    class BluetoothStateError(
        val bluetoothParameters: BluetoothParameters,
        val bluetoothStateError: AnalyticsParameter.BluetoothStateError
    ) : AnalyticsEvent("bluetoothStateError")

    class BluetoothLockStateChange(
        val bluetoothParameters: BluetoothParameters
    ) : AnalyticsEvent("bluetooth_lock_state_change")

    /**
     * This event and ServiceStateChange take the same three fields and differ only in identifier,
     * so choosing the subclass is what tells them apart.
     */
    class AppStateChange(
        val service: Service,
        val appState: AppState,
        val serviceState: ServiceState,
    ) : AnalyticsEvent("app_state_change")

    class ServiceStateChange(
        val service: Service,
        val appState: AppState,
        val serviceState: ServiceState,
    ) : AnalyticsEvent("service_state_change")

    /**
     * This event and LockServiceStateChange share the same two fields in the same order and differ
     * only in identifier.
     */
    class LockStateChange(
        val lockState: LockState,
        val lockServiceState: LockServiceState,
    ) : AnalyticsEvent("lock_state_change")

    class LockServiceStateChange(
        val lockState: LockState,
        val lockServiceState: LockServiceState,
    ) : AnalyticsEvent("lock_service_state_change")

    class ParkingSpotMoveIn(val parkingSpotID: ParkingSpotID) : AnalyticsEvent("parking_spot_move_in")

    class ParkingSpotMoveOut(val parkingSpotID: ParkingSpotID) : AnalyticsEvent("parking_spot_move_out")

    /**
     * The message and the error are separate fields, so both must be supplied even when one adds
     * little beyond the other.
     */
    class ServiceError(
        val service: Service,
        val appState: AppState,
        val serviceState: ServiceState,
        val errorMessage: ErrorMessage,
        val error: Error,
    ) : AnalyticsEvent("service_error")

    /**
     * The reservation ID and error default to null, so the event can be built with only the
     * operation state and parking spot; consumers must handle both being absent.
     */
    class FirestoreReservationCreate(
        val operationState: OperationState,
        val parkingSpotID: ParkingSpotID,
        val reservationID: ReservationID? = null,
        val error: Error? = null,
    ) : AnalyticsEvent("firestore_reservation_create")

    /**
     * Unlike creation, cancelling requires a reservation ID; only the error is optional.
     */
    class FirestoreReservationCancel(
        val operationState: OperationState,
        val parkingSpotID: ParkingSpotID,
        val reservationID: ReservationID,
        val error: Error? = null,
    ) : AnalyticsEvent("firestore_reservation_cancel")

    /**
     * The journey ID and error default to null, while the reservation and bike IDs are always
     * required.
     */
    class FirestoreJourneyStart(
        val operationState: OperationState,
        val reservationID: ReservationID,
        val bikeID: BikeID,
        val journeyID: JourneyID? = null,
        val error: Error? = null,
    ) : AnalyticsEvent("firestore_journey_start")

    /**
     * The bike and journey IDs are required; the parking spot and error default to null and may be
     * left out.
     */
    class FirestoreJourneyEnd(
        val operationState: OperationState,
        val bikeID: BikeID,
        val journeyID: JourneyID,
        val parkingSpotID: ParkingSpotID? = null,
        val error: Error? = null,
    ) : AnalyticsEvent("firestore_journey_end")
}
