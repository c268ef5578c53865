/*
 * Builds the app's service objects from shared pieces held by Instance: the user service, the
 * bike-lock service and the Firestore handle. Each create method fetches the Firestore handle
 * once, builds new data services on it, and passes them with the caller's callbacks and listener
 * bin into a new service implementation. Only this helper is shared: a private constructor and a
 * companion field give one instance, while every service it returns is fresh.
 */
package bike.x.service

import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.models.data.Reservation
import bike.x.platform.Instance
import bike.x.service.app.GeoParkingSpotServiceImpl
import bike.x.service.app.JourneyService
import bike.x.service.app.JourneyServiceImpl
import bike.x.service.app.ParkingSpotService
import bike.x.service.app.ParkingSpotServiceImpl
import bike.x.service.app.ParkingSpotsService
import bike.x.service.app.ParkingSpotsServiceImpl
import bike.x.service.app.SelectBikeService
import bike.x.service.app.SelectBikeServiceImpl
import bike.x.service.data.BikeDataService
import bike.x.service.data.JourneyDataService
import bike.x.service.data.LockDataService
import bike.x.service.data.ParkingSpotDataService
import bike.x.service.data.ReservationDataService

import lormetra.rs.mpp.firebase.service.ListenersMPPBin

/**
 * Hands out the app's services; the user service is the one instance that the platform instance
 * manager builds, the others are new on every call, their listeners tracked in the given bin.
 */
class ServiceInstanceHelper private constructor() {

    /**
     * Read from Instance on every access rather than cached, so each service gets the user service
     * Instance holds when that service is built.
     */
    val userServiceInstance: UserService
        get() = Instance.get().userService

    /**
     * The three callbacks are handed straight to the implementation with the user service and the
     * bin; this service builds no data services here.
     */
    fun createParkingSpotsService(
        listenersBin: ListenersMPPBin,
        onParkingSpots: (List<ParkingSpot>) -> Unit,
        onReservation: (Reservation) -> Unit,
        onJourney: (Journey) -> Unit
    ): ParkingSpotsService = ParkingSpotsServiceImpl(onParkingSpots, onReservation, onJourney, userServiceInstance, listenersBin)

    fun createParkingSpotService(
        parkingSpot: ParkingSpot,
        binFromParent: ListenersMPPBin,
        updateParkingSpot: (ParkingSpot) -> Unit,
        changeReservation: (Reservation?) -> Unit
    ): ParkingSpotService {
        // One Firestore handle backs both data services, and the data services and the
        // implementation all receive binFromParent.
        val firestore = Instance.get().getFirestore()
        return ParkingSpotServiceImpl(parkingSpot, updateParkingSpot, changeReservation, userServiceInstance,
            ParkingSpotDataService(firestore, binFromParent), ReservationDataService(firestore, binFromParent),
            GeoParkingSpotServiceImpl(), binFromParent)
    }

    fun createSelectBikeService(reservation: Reservation, listenersBin: ListenersMPPBin): SelectBikeService {
        val firestore = Instance.get().getFirestore()
        // The lock service also comes from Instance, and every data service and the implementation
        // share one Firestore handle and listenersBin.
        return SelectBikeServiceImpl(reservation, Instance.get().bikeLockService,
            LockDataService(firestore, listenersBin), JourneyDataService(firestore, listenersBin), userServiceInstance,
            ReservationDataService(firestore, listenersBin), BikeDataService(firestore, listenersBin), listenersBin)
    }

    fun createJourneyService(
        initialJourney: Journey,
        tracker: ListenersMPPBin,
        setEndJourney: (Journey) -> Unit,
        setParkingSpot: (ParkingSpot?) -> Unit
    ): JourneyService {
        val firestore = Instance.get().getFirestore()
        // Here tracker is the bin: each data service and the implementation receive it, along with
        // the lock service from Instance.
        return JourneyServiceImpl(initialJourney, tracker, setEndJourney, setParkingSpot, userServiceInstance,
            Instance.get().bikeLockService, GeoParkingSpotServiceImpl(),
            JourneyDataService(firestore, tracker), BikeDataService(firestore, tracker))
    }

    companion object {
        /**
         * Created once when the companion initializes; with the constructor private, get always
         * returns this same object.
         */
        private val instance = ServiceInstanceHelper()

        fun get() = instance
    }
}
