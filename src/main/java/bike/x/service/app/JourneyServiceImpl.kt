/*
 * Tracks one journey and works out which lock action the app should offer for it. It reacts to
 * three inputs: lock and lock-service state changes from the LockAppService callbacks, journey
 * updates from the user service, and enter or exit events for each parking spot in the
 * subscription. Every input ends in determineJourneyState, which picks a JourneyServiceState and
 * sets the loading or operating indicator. The user actions send lock or unlock commands and wait
 * for the lock states that follow. lockAndEnd also ends the journey at the geofenced spot.
 */
package bike.x.service.app

import bike.x.bluetooth.service.BikeLockService
import bike.x.bluetooth.service.BikeLockServiceDelegate
import bike.x.bluetooth.service.BikeLockServiceState.HAS_BIKE
import bike.x.bluetooth.service.BikeLockServiceState.SEARCHING_BIKES
import bike.x.bluetooth.service.BikeLockServiceState.TRYING_TO_TAKE
import bike.x.bluetooth.service.BikeLockState
import bike.x.bluetooth.service.BikeLockState.READY_FOR_USER_TO_LOCK
import bike.x.bluetooth.service.BikeLockState.READY_TO_UNLOCK
import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.platform.AnalyticsEvent
import bike.x.platform.AnalyticsParameter
import bike.x.platform.Instance
import bike.x.platform.OperationStateName
import bike.x.service.GeoParkingSpotService
import bike.x.service.UserService
import bike.x.service.app.JourneyServiceState.*
import bike.x.service.data.BikeDataService
import bike.x.service.data.JourneyDataService

import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class JourneyServiceImpl(
    val initialJourney: Journey,
    listenersMPPBin: ListenersMPPBin,
    val onJourney: ((Journey) -> Unit),
    val onGeofencedParkingSpot: ((ParkingSpot?) -> Unit),
    val userService: UserService,
    bikeLockService: BikeLockService,
    geoParkingSpotService: GeoParkingSpotService,
    private val journeyDataService: JourneyDataService,
    private val bikeDataService: BikeDataService): LockAppService<JourneyServiceState>(bikeLockService, LOCK_AND_PAUSE),
    JourneyService, BikeLockServiceDelegate {

    /**
     * The setter passes every assignment, null included, to onGeofencedParkingSpot, so the caller
     * always mirrors the held spot.
     */
    var geofencedParkingSpot: ParkingSpot? = null
        set(value) {
            field = value
            onGeofencedParkingSpot(value)
        }

    /**
     * Replaced only by user-service updates whose id matches initialJourney.
     */
    var currentJourney = initialJourney
    override val journey
        get() = currentJourney

    init {
        serviceLoading()
        initLockState()

        // The lock is taken only when the lock service is not already taking or holding a bike, so
        // building the service does not start a second take.
        if(bikeLockService.state !in setOf(TRYING_TO_TAKE, HAS_BIKE))
            bikeLockService.takeLock(journey.bike.lock)

        listenersMPPBin.trackListener(userService.onJourney {
            // A null update or one for another journey is only logged, and the current journey and
            // state stay as they are.
            if (it != null && it.id == initialJourney.id) {
                currentJourney = it
                onJourney(it)
                determineJourneyState()
            } else {
                println("WARN: journey ${it?.id} dissappeared (our journey was ${initialJourney.id})")
            }
        })

        // One geofence listener is registered for each parking spot in every pool of the plan, and
        // each is tracked in listenersMPPBin.
        initialJourney.subscription.subscriptionPlan.pools.forEach {
            it.parkingSpots_.forEach {
                listenersMPPBin.trackListener(
                    geoParkingSpotService.onInOrOutsideOfParkingSpot(it) { spot, inside ->
                        if (inside) {
                            Instance.get().analyticsService.log(
                                AnalyticsEvent.ParkingSpotMoveIn(AnalyticsParameter.ParkingSpotID(spot.id))
                            )

                            geofencedParkingSpot = spot
                        }
                        else if (geofencedParkingSpot == spot) {
                            // This runs only when the spot being left is the one currently held.
                            // For example, after entering A and then B, the held spot is B, so
                            // leaving A keeps B.
                            Instance.get().analyticsService.log(
                                AnalyticsEvent.ParkingSpotMoveOut(AnalyticsParameter.ParkingSpotID(spot.id))
                            )

                            geofencedParkingSpot = null
                        }
                        // Runs after every geofence event, because the choice between LOCK_AND_END
                        // and LOCK_AND_PAUSE depends on the held spot.
                        determineJourneyState()
                    })
            }
        }
    }

    override fun onLockStateChange() {
        Instance.get().analyticsService.log(
            AnalyticsEvent.LockStateChange(
                AnalyticsParameter.LockState(lockState.toString()),
                AnalyticsParameter.LockServiceState(bikeLockService.toString()))
        )

        super.onLockStateChange()
        println("lock state: $lockState")
        determineJourneyState()
    }

    override fun onBikeLockServiceStateChange() {
        Instance.get().analyticsService.log(
            AnalyticsEvent.LockServiceStateChange(
                AnalyticsParameter.LockState(lockState.toString()),
                AnalyticsParameter.LockServiceState(bikeLockService.toString()))
        )
        super.onBikeLockServiceStateChange()
        determineJourneyState()
    }

    /**
     * An inactive journey gives CAN_CONTINUE whatever the lock reports. For an active journey,
     * HAS_BIKE with READY_TO_LOCK gives LOCK_AND_END when a spot is held and LOCK_AND_PAUSE when
     * none is.
     */
    private fun determineJourneyState() {

        val state: JourneyServiceState =

        if (!journey.isActive)
            CAN_CONTINUE
        else
            when (bikeLockServiceState) {
                SEARCHING_BIKES, TRYING_TO_TAKE -> CONNECTING

                HAS_BIKE -> {
                    when (lockState) {
                        BikeLockState.UNREACHABLE -> CONNECTING
                        READY_TO_UNLOCK -> UNLOCK
                        BikeLockState.READY_TO_LOCK -> {
                            if (geofencedParkingSpot != null)
                                LOCK_AND_END
                            else
                                LOCK_AND_PAUSE
                        }
                        READY_FOR_USER_TO_LOCK -> USER_LOCK
                    }
                }

            }

        changeAppState(state)
        // CONNECTING and USER_LOCK wait on the lock or on the user, so they keep the loading
        // indicator, and all other states show operating.
        if (appState == CONNECTING || appState == USER_LOCK)
            serviceLoading()
        else
            serviceOperating()
    }

    override fun lockAndPause() {
        // There is no callback here. The next lock state change reaches determineJourneyState,
        // which moves the indicator on.
        serviceLoading()
        bikeLockService.lock()
    }

    override fun unlock() {
        serviceLoading()
        bikeLockService.unlock()
        // Loading stays on until the lock reports READY_TO_LOCK, which means the unlock took
        // effect.
        waitForLockStateAndCallBackUnlessUserCancelsOrLockDisconnectsOrPermanentAppstateChange(BikeLockState.READY_TO_LOCK) {
            serviceDoneLoading()
        }
    }

    override fun lockAndEnd() {
        serviceLoading()
        // Without a held spot, no lock command is sent and only a warning is printed.
        geofencedParkingSpot?.apply {

            bikeLockService.lock()
            // the journey is ended once the user has locked and the lock reports it is ready to unlock again
            waitForLockStateAndCallBackUnlessUserCancelsOrLockDisconnectsOrPermanentAppstateChange(READY_FOR_USER_TO_LOCK) {
                waitForLockStateAndCallBackUnlessUserCancelsOrLockDisconnectsOrPermanentAppstateChange(READY_TO_UNLOCK) {
                    serviceLoading()

                    // The journey is read once, so the request log, the end call and both result
                    // logs use the same snapshot even if an update replaces currentJourney in
                    // between.
                    val journey = journey
                    println("INFO: ending journey $journey")
                    Instance.get().analyticsService.log(
                        AnalyticsEvent.FirestoreJourneyEnd(
                            AnalyticsParameter.OperationState(OperationStateName.REQUEST.identifier),
                            AnalyticsParameter.BikeID(journey.bike.id),
                            AnalyticsParameter.JourneyID(journey.id))
                    )
                    // this is the held ParkingSpot from apply, and the journey is ended there. The
                    // success log records its id.
                    journeyDataService.end(journey, this, bikeDataService, {
                        Instance.get().analyticsService.log(
                            AnalyticsEvent.FirestoreJourneyEnd(
                                AnalyticsParameter.OperationState(OperationStateName.SUCCESS.identifier),
                                AnalyticsParameter.BikeID(journey.bike.id),
                                AnalyticsParameter.JourneyID(journey.id),
                                AnalyticsParameter.ParkingSpotID(this.id))
                        )
                        serviceComplete()
                        println("INFO: journey ended")
                    }, {
                        Instance.get().analyticsService.log(
                            AnalyticsEvent.FirestoreJourneyEnd(
                                AnalyticsParameter.OperationState(OperationStateName.FAILURE.identifier),
                                AnalyticsParameter.BikeID(journey.bike.id),
                                AnalyticsParameter.JourneyID(journey.id),
                                error = AnalyticsParameter.Error(it.toString()))
                        )
                        serviceError("Could not end journey", it)
                    })
                    serviceLoading()

                }
            }
        }?: apply {
            // This runs only when geofencedParkingSpot was null at the time of the call.
            println("WARN: trying to end ride with no parkingspot")
        }
    }
}
