/*
 * Drives the journey screen by writing the journey, its start and end spots and times, the
 * elapsed-time text and the service state through delegates that the caller supplies. A
 * JourneyService built from the current journey sends back the ended journey and a parking spot
 * through callbacks, and its state changes are copied into state. Ticking is switched on, so
 * onTick keeps timePassed current. Each button method logs an analytics event with the journey and
 * bike ids before it calls the service or closes the modal.
 */
package bike.x.viewmodels

import bike.x.models.data.Journey
import bike.x.models.data.ParkingSpot
import bike.x.platform.AnalyticsEvent
import bike.x.platform.AnalyticsParameter
import bike.x.platform.Instance
import bike.x.service.ServiceInstanceHelper
import bike.x.service.app.JourneyService
import bike.x.service.app.JourneyServiceState

import lormetra.rs.mpp.getTimeMillis

import kotlin.properties.ReadWriteProperty

class JourneyViewModel(
    journeyPropertyDelegate: ReadWriteProperty<Any?, Journey>,
    timePassedPropertyDelegate: ReadWriteProperty<Any?, String>,
    startPropertyDelegate: ReadWriteProperty<Any?, ParkingSpot?>,
    endPropertyDelegate: ReadWriteProperty<Any?, ParkingSpot?>,
    startTimePropertyDelegate: ReadWriteProperty<Any?, Long>,
    endTimePropertyDelegate: ReadWriteProperty<Any?, Long?>,
    statePropertyDelegate: ReadWriteProperty<Any?, JourneyServiceState?>,
    loadingPropertyDelegate: ReadWriteProperty<Any?, Boolean>
) : LoadingBaseViewModel<JourneyService>(loadingPropertyDelegate, true) {

    var journey: Journey by journeyPropertyDelegate
    var state: JourneyServiceState? by statePropertyDelegate
    var timePassed: String by timePassedPropertyDelegate

    var startTime: Long by startTimePropertyDelegate
    var endTime: Long? by endTimePropertyDelegate

    var start: ParkingSpot? by startPropertyDelegate
    var end: ParkingSpot? by endPropertyDelegate

    init {
        // Initializers run in declaration order, so start, end and their times are set before the
        // service below is created.
        setStartEndFromJourney(journey)
    }

    /**
     * Reads journey through journeyPropertyDelegate, so that delegate must already hold a journey
     * at this point.
     */
    override val service = ServiceInstanceHelper.get().createJourneyService(
        initialJourney = journey,
        tracker = listenersBin,
        setEndJourney = {
            // start and end are taken from the new journey, as the ended one holds the end
            setStartEndFromJourney(it)
            journey = it
      },
        setParkingSpot = {
            parkingSpot = it
        }
    )

    private fun setStartEndFromJourney(journey: Journey) {
        // Missing timestamps fall back to the current time, so a journey that has not ended gets
        // an endTime of now rather than null.
        startTime = journey.activationTimestamp?.UTCMillis ?: getTimeMillis()
        endTime = journey.deactivationTimestamp?.UTCMillis ?: getTimeMillis()
        start = journey.start
        end = journey.end
    }

    /**
     * Written only by the service's setParkingSpot callback.
     */
    var parkingSpot: ParkingSpot? = null

    init {
        registerService(service)
        // Copies the current state once before subscribing, so state is filled even before the
        // first change.
        state = service.appState
        service.onAppStateChange {
            state = it
            println("DEBUG: journey app state: $it")

        }
    }

    override fun onTick() {
        // Called from the base class timer, so the text is rebuilt from the current journey on
        // every tick.
        timePassed = journey.timePassedText()
    }

    fun continuePressed()  {
        Instance.get().analyticsService.log(AnalyticsEvent.ReceiptContinueButtonPress(
            journeyID = AnalyticsParameter.JourneyID(journey.id),
            bikeID = AnalyticsParameter.BikeID(journey.bike.id)
        ))
        // Only closes the modal and does not call the service.
        navigation.closeModal()
    }

    fun lockAndPausePressed() {
        Instance.get().analyticsService.log(AnalyticsEvent.LockButtonPress(
            journeyID = AnalyticsParameter.JourneyID(journey.id),
            bikeID = AnalyticsParameter.BikeID(journey.bike.id)
        ))
        service.lockAndPause()
    }

    fun unlockPressed() {
        Instance.get().analyticsService.log(AnalyticsEvent.UnlockButtonPress(
            journeyID = AnalyticsParameter.JourneyID(journey.id),
            bikeID = AnalyticsParameter.BikeID(journey.bike.id)
        ))
        service.unlock()
    }

    fun lockAndEndPressed() {
        Instance.get().analyticsService.log(AnalyticsEvent.LockAndEndButtonPress(
            journeyID = AnalyticsParameter.JourneyID(journey.id),
            bikeID = AnalyticsParameter.BikeID(journey.bike.id)
        ))
        service.lockAndEnd()
    }

}
