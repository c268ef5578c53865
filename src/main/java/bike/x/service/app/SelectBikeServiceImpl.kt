/*
 * Runs the select-bike step: the rider's bike number is matched against the reserved parking
 * spot's bikes, that bike's lock record is watched until it carries an active key, the Bluetooth
 * lock is taken and unlocked, and a journey is created. Each step starts the next from a wait
 * callback: selectUnlockAndStart waits for HAS_BIKE before calling unlockAndStart, which waits for
 * READY_TO_LOCK before calling startJourney. User updates keep the reservation current or end the
 * flow with NO_RESERVATION, and an active journey completes the service. The makingJourney flag,
 * shared by startJourney and the user listener, keeps the reservation removal that journey
 * creation causes from counting as an error.
 */
package bike.x.service.app

import bike.x.bluetooth.service.BikeLockService
import bike.x.bluetooth.service.BikeLockServiceState
import bike.x.bluetooth.service.BikeLockState
import bike.x.models.data.Bike
import bike.x.models.data.Reservation
import bike.x.platform.AnalyticsEvent
import bike.x.platform.AnalyticsParameter
import bike.x.platform.Instance
import bike.x.platform.OperationStateName
import bike.x.service.UserService
import bike.x.service.data.BikeDataService
import bike.x.service.data.JourneyDataService
import bike.x.service.data.LockDataService
import bike.x.service.data.ReservationDataService
import bike.x.service.reservationForUser

import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class SelectBikeServiceImpl(
    override val initialReservation: Reservation,
    bikeLockService: BikeLockService,
    private val lockDataService: LockDataService,
    private val journeyDataService: JourneyDataService,
    private val userService: UserService,
    private val reservationDataService: ReservationDataService,
    private val bikeDataService: BikeDataService,
    listenersMPPBin: ListenersMPPBin
) : LockAppService<SelectBikeServiceState>(bikeLockService, SelectBikeServiceState.SELECT_BIKE), SelectBikeService {

    /**
     * Set just before the journey request and reset only when it fails; while it is true, user
     * updates that drop the reservation are ignored.
     */
    private var makingJourney = false

    /**
     * Starts as initialReservation and is replaced by newer copies with the same id from user
     * updates; the parking spot and its bikes are read from here.
     */
    var reservation: Reservation = initialReservation

    override fun releaseBike() {
        bikeLockService.releaseLock()
    }

    init {
        initLockState()
        listenersMPPBin.trackListener(
            userService.onUser {
                reservationForUser(it).let {
                    // while a journey is being created the reservation is expected to go away
                    if (!makingJourney) {
                        // A reservation with a different id counts as gone, the same as null, so
                        // the flow moves to NO_RESERVATION and reports an error.
                        if (it != null && it.id == initialReservation.id) {
                            reservation = it
                        } else {
                            changeAppState(SelectBikeServiceState.NO_RESERVATION)
                            serviceError("Reservation gone")
                        }
                    }
                }
            })
        listenersMPPBin.trackListener(userService.onJourney {
            // Only an active journey completes the service, with the journey as the result; null
            // or inactive journeys are ignored.
            if (it != null && it.isActive) {
                serviceComplete(it)
            }
        })
    }

    /**
     * Logs the lock state and the lock service's string form before the base class handles the
     * change.
     */
    override fun onLockStateChange() {
        Instance.get().analyticsService.log(
            AnalyticsEvent.LockStateChange(
                AnalyticsParameter.LockState(lockState.toString()), AnalyticsParameter.LockServiceState(bikeLockService.toString())
            )
        )
        super.onLockStateChange()
    }

    override fun onBikeLockServiceStateChange() {
        Instance.get().analyticsService.log(
            AnalyticsEvent.LockServiceStateChange(
                AnalyticsParameter.LockState(lockState.toString()), AnalyticsParameter.LockServiceState(bikeLockService.toString())
            )
        )
        super.onBikeLockServiceStateChange()
    }


    /**
     * If bikeNumber matches no bike in the reserved spot, loading ends and failure runs; otherwise
     * the outcome arrives later through the lock snapshot callbacks.
     */
    override fun selectUnlockAndStart(bikeNumber: String, failure: () -> Unit) {
        serviceLoading()
        reservation.parkingSpot.bikes_.firstOrNull { it.id == bikeNumber }?.let { bike ->
            var gotLockWithKey = false
            // The snapshot can fire many times; gotLockWithKey lets only the first lock with an
            // active eKey start taking the lock, and later updates are just logged.
            lockDataService.onSnapshot(bike.lock.id, { lock ->
                if (!gotLockWithKey && lock != null && lock.eKeys.any { it.isActive }) {
                    gotLockWithKey = true
                    // The app state may have left SELECT_BIKE while waiting for the snapshot, so
                    // the lock is released and an error reported instead.
                    if (appState != SelectBikeServiceState.SELECT_BIKE) {
                        println("WARN: appState now $appState instead of SELECT_BIKE!")
                        bikeLockService.releaseLock()
                        serviceError("error trying to select bike, unexpected state change to $appState")
                        return@onSnapshot
                    }

                    // Any previously held lock is released before this one is taken.
                    bikeLockService.releaseLock()
                    bikeLockService.takeLock(lock)

                    // The state is checked again inside the callback because it may have changed
                    // while waiting for HAS_BIKE.
                    waitForServiceStateAndCallbackOrPermanentAppStateChange(BikeLockServiceState.HAS_BIKE) {
                        if (appState == SelectBikeServiceState.SELECT_BIKE) {
                            unlockAndStart(bike)
                        } else {
                            println("WARN: appState now $appState instead of SELECT_BIKE!")
                            bikeLockService.releaseLock()
                            serviceError("error trying to select bike, unexpected state change to $appState")
                        }
                    }
                } else {
                    if (!gotLockWithKey)
                        println("WARN: lock $lock is null or has no key, might update later")
                    else
                        println("DEBUG: lock updated, ignoring because we already got the key earlier")
                }


            },{

                // A database failure for the lock ends the flow with an error carrying the cause.
                serviceError("Could not get ${bike.lock.id} from database", it)
            })
            // Returning here skips the not-found branch below.
            return
        }

        // No such bike here: the loading started above ends, so the rider can enter another number.
        serviceOperating()
        failure()
    }

    private fun unlockAndStart(bike: Bike) {
        serviceLoading()
        bikeLockService.unlock()

        // The journey starts only when this wait's callback runs after the lock reports
        // READY_TO_LOCK.
        waitForLockStateAndCallBackUnlessUserCancelsOrLockDisconnectsOrPermanentAppstateChange(BikeLockState.READY_TO_LOCK) {
            startJourney(bike)
        }
    }


    private fun startJourney(bike: Bike) {
        // With no allowed subscription for the spot, no journey is requested and only a warning is
        // printed.
        userService.allowedSubscriptionForParkingSpot(reservation.parkingSpot)?.also { subscription ->
            println("INFO: start making journey for reservation $reservation")
            // Set before the request so the reservation going away during journey creation is not
            // reported as "Reservation gone".
            makingJourney = true
            Instance.get().analyticsService.log(AnalyticsEvent.FirestoreJourneyStart(
                AnalyticsParameter.OperationState(OperationStateName.REQUEST.identifier),
                AnalyticsParameter.ReservationID(reservation.id), AnalyticsParameter.BikeID(bike.id)))
            // Success only logs; completion comes from the onJourney listener once the new journey
            // appears as active.
            journeyDataService.start(
                reservation, reservationDataService,
                subscription, bike, bikeDataService, userService.user,
                {
                    Instance.get().analyticsService.log(AnalyticsEvent.FirestoreJourneyStart(
                        AnalyticsParameter.OperationState(OperationStateName.SUCCESS.identifier),
                        AnalyticsParameter.ReservationID(reservation.id), AnalyticsParameter.BikeID(bike.id)))
                    println("INFO: made journey")
                },
                {
                    Instance.get().analyticsService.log(AnalyticsEvent.FirestoreJourneyStart(
                        AnalyticsParameter.OperationState(OperationStateName.FAILURE.identifier),
                        AnalyticsParameter.ReservationID(reservation.id), AnalyticsParameter.BikeID(bike.id),
                        error = AnalyticsParameter.Error(it)))
                    // Reset so that a later loss of the reservation is reported again.
                    makingJourney = false
                    serviceError("Could not create journey", it)
                }
            )
        } ?: println("WARN: reservation disappeared?")
    }
}
