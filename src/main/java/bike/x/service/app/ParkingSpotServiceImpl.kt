/*
 * Drives the screen for one parking spot. It listens to whether the user is inside the spot, to
 * user updates that carry the reservation, to the active journey and to live snapshots of the
 * spot. After each event it recomputes which ParkingSpotServiceState applies. Results go out
 * through the onParkingSpot and onReservation callbacks and through the inherited loading,
 * operating, error and complete status. The listeners share parkingSpot, insideParkingSpot and
 * reservation, and determineState reads them together; reserve and cancel write through
 * ReservationDataService.
 */
package bike.x.service.app

import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.models.data.User
import bike.x.platform.AnalyticsEvent
import bike.x.platform.AnalyticsParameter
import bike.x.platform.Instance
import bike.x.platform.OperationStateName
import bike.x.service.GeoParkingSpotService
import bike.x.service.UserService
import bike.x.service.data.ParkingSpotDataService
import bike.x.service.data.ReservationDataService
import bike.x.service.reservationForUser

import lormetra.rs.mpp.firebase.service.ListenersMPPBin

/**
 * Starts in RESERVE; whether any listener is set up at all depends on the subscription check in
 * init.
 */
internal class ParkingSpotServiceImpl(
    parkingSpot: ParkingSpot,
    private val onParkingSpot: (parkingSpot: ParkingSpot) -> Unit,
    private val onReservation: (reservation: Reservation?) -> Unit,
    private val userService: UserService,
    parkingSpotDataService: ParkingSpotDataService,
    private val reservationDataService: ReservationDataService,
    geoParkingSpotService: GeoParkingSpotService,
    listenersBin: ListenersMPPBin
) : ParkingSpotService, BaseAppService<ParkingSpotServiceState>(ParkingSpotServiceState.RESERVE) {

    private var parkingSpot : ParkingSpot = parkingSpot
    /**
     * Null when none of the user's subscriptions allows this spot; init then reports an error and
     * reserve does nothing.
     */
    private val subscription = userService.allowedSubscriptionForParkingSpot(this.parkingSpot)
    private var insideParkingSpot = false
    private var reservation: Reservation? = null
    /**
     * Set when cancel starts and never cleared here, so later state changes no longer call
     * serviceOperating and the loading status stays until the delete callback completes or fails.
     */
    private var canceling = false

    /**
     * The last state reported through serviceOperating; it is null at first, so the first
     * determineState call reports whatever state it finds unless a cancel is running.
     */
    private var lastAppState : ParkingSpotServiceState? = null

    init {
        if (subscription == null) {
            serviceError("Somehow ended up opening a Parkingspot that is not in the subscription of the user.")
        } else {
            // Loading lasts until some listener triggers determineState and a state is reported.
            serviceLoading()
            listenersBin.trackListener(
                geoParkingSpotService.onInOrOutsideOfParkingSpot(this.parkingSpot) { spot: ParkingSpot, inside: Boolean ->
                    if (inside) {
                        Instance.get().analyticsService.log(AnalyticsEvent.ParkingSpotMoveIn(AnalyticsParameter.ParkingSpotID(spot.id)))
                    } else {
                        Instance.get().analyticsService.log(AnalyticsEvent.ParkingSpotMoveOut(AnalyticsParameter.ParkingSpotID(spot.id)))
                    }

                    println("inside parkingSpot? :$insideParkingSpot")
                    insideParkingSpot = inside
                    determineState()
                }
            )

            // Each user update replaces the reservation, possibly with null, and forwards it
            // before the state is recomputed.
            listenersBin.trackListener(userService.onUser { user: User ->
                reservation = reservationForUser(user)
                onReservation(reservation)
                determineState()
            })

            // Only an active journey raises an error; a null or inactive journey is ignored.
            listenersBin.trackListener(userService.onJourney { journey ->
                if (journey?.isActive == true) {
                    serviceError("Can not have a journey ${journey.id} and also reserve a bike.")
                }
            })


            // Each non-null snapshot replaces the held spot so that bikesCount in determineState
            // stays current; a null snapshot means the spot no longer exists.
            parkingSpotDataService.onSnapshot(this.parkingSpot.id, { updatedParkingSpot: ParkingSpot? ->
                if (updatedParkingSpot != null) {
                    this.parkingSpot = updatedParkingSpot
                    onParkingSpot(updatedParkingSpot)
                    determineState()
                } else {
                    serviceError("Parkingspot disappeared")
                }
            }, {
                serviceError("Could not retrieve parkingspot", it)
            })
        }
    }

    /**
     * Completes with SELECTING without checking the current state.
     */
    override fun select() {
        serviceComplete(Completed.SELECTING)
    }

    private fun determineState() {
        val freeBikes = parkingSpot.bikesCount > 0

        // The reservation checks come before the bike count, so a user with a reservation gets
        // SELECT or NAVIGATE even when bikesCount is 0. Example: outside, no reservation,
        // bikesCount 3 gives RESERVE; the same with bikesCount 0 gives NO_BIKES_AVAILABLE.
        val newState = when {
            insideParkingSpot && reservation != null -> ParkingSpotServiceState.SELECT
            !insideParkingSpot && reservation != null -> ParkingSpotServiceState.NAVIGATE
            freeBikes -> ParkingSpotServiceState.RESERVE
            else -> ParkingSpotServiceState.NO_BIKES_AVAILABLE
        }
        changeAppState(newState)
        // serviceOperating is called only when the state differs from the last one reported, so
        // repeated snapshots with an unchanged state send nothing.
        if(lastAppState != appState && !canceling) {
            lastAppState = appState
            serviceOperating()
        }
    }

    override fun reserve() {
        // Without a subscription the call returns silently, with no loading or error status.
        if (subscription != null) {
            serviceLoading()
            Instance.get().analyticsService.log(
                AnalyticsEvent.FirestoreReservationCreate(
                    AnalyticsParameter.OperationState(OperationStateName.REQUEST.identifier),
                    AnalyticsParameter.ParkingSpotID(parkingSpot.id)
                )
            )
            // The success callback only logs; it does not set the reservation field, which changes
            // only through user updates.
            reservationDataService.addAndSnapshot(
                userService.user,
                parkingSpot,
                subscription,
                { reservation ->
                    Instance.get().analyticsService.log(
                        AnalyticsEvent.FirestoreReservationCreate(
                            AnalyticsParameter.OperationState(OperationStateName.SUCCESS.identifier),
                            AnalyticsParameter.ParkingSpotID(parkingSpot.id),
                            AnalyticsParameter.ReservationID(reservation!!.id)
                        )
                    )
                },
                { exception ->
                    Instance.get().analyticsService.log(
                        AnalyticsEvent.FirestoreReservationCreate(
                            AnalyticsParameter.OperationState(OperationStateName.FAILURE.identifier),
                            AnalyticsParameter.ParkingSpotID(parkingSpot.id),
                            error = AnalyticsParameter.Error(exception.toString())
                        )
                    )
                    serviceError("Could not reserve", exception)
                }
            )
        }
    }

    override fun cancel() {
        // A local copy keeps the callbacks on the reservation being deleted, even if a user update
        // replaces the field in the meantime.
        val itReservation = reservation
        if (itReservation != null) {
            canceling = true
            serviceLoading()

            Instance.get().analyticsService.log(AnalyticsEvent.FirestoreReservationCancel(
                AnalyticsParameter.OperationState(OperationStateName.REQUEST.identifier),
                AnalyticsParameter.ParkingSpotID(parkingSpot.id),
                AnalyticsParameter.ReservationID(itReservation.id)
            ))
            reservationDataService.softDelete(
                itReservation,
                delete = {
                    Instance.get().analyticsService.log(AnalyticsEvent.FirestoreReservationCancel(
                        AnalyticsParameter.OperationState(OperationStateName.SUCCESS.identifier),
                        AnalyticsParameter.ParkingSpotID(parkingSpot.id),
                        AnalyticsParameter.ReservationID(itReservation.id)
                    ))
                    println("INFO: reservation deleted")
                    serviceComplete(Completed.CANCELED)
                },
                failure = {
                    Instance.get().analyticsService.log(AnalyticsEvent.FirestoreReservationCancel(
                        AnalyticsParameter.OperationState(OperationStateName.FAILURE.identifier),
                        AnalyticsParameter.ParkingSpotID(parkingSpot.id),
                        AnalyticsParameter.ReservationID(itReservation.id),
                        AnalyticsParameter.Error(it.toString())
                    ))
                    serviceError("Could not cancel reservation ${itReservation.id}!", it)
                }
            )
        } else {
            serviceError("Trying to cancel non existing reservation")
        }
    }

    /**
     * Sets the inside flag without a geo event; the next geo callback overwrites it.
     */
    fun inside() {
        insideParkingSpot = true
        determineState()
    }

}
