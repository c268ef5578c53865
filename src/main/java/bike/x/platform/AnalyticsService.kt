/*
 * Builds the parameter list for each analytics event and hands it to a sending hook. Each call to
 * log starts from an empty list, then adds the current screen and the device location, then the
 * event's own fields. Every step goes through setParameters, so a later parameter with the same
 * identifier replaces an earlier one. The result is passed to logToFirebase, which, like
 * setUserId, does nothing in this class and is meant to be overridden.
 */
package bike.x.platform

open class AnalyticsService {
    /**
     * This is read on every log call, so it must be updated on navigation for events to carry the
     * right screen.
     */
    var screen: Screen? = null

    /**
     * This list is rebuilt on every log call and is only valid while that call runs.
     */
    private var parameters: MutableList<AnalyticsParameter> = mutableListOf()

    // replaces parameters with the same identifier, skipping ones without a value
    private fun setParameters(newParameters: List<AnalyticsParameter>) {
        // Old entries whose identifier appears in the new batch are dropped, and then the whole
        // batch is appended. For example, [screen=map, location=x] merged with [screen=receipt]
        // gives [location=x, screen=receipt]: the replaced key moves to the end. Two entries with
        // the same key in a single batch are both kept.
        val parameterIdentifiers = newParameters.map { it.identifier }
        val leftOverParameters = this.parameters.filter { !parameterIdentifiers.contains(it.identifier) }
        parameters = leftOverParameters.toMutableList()
        for (parameter in newParameters) {
            if (parameter.value != null)
                parameters.add(parameter)
        }
    }

    /**
     * This wrapper lets a single optional field be merged with the same replace-by-identifier
     * rule.
     */
    private fun setParameter(newParameter: AnalyticsParameter) {
        setParameters(listOf(newParameter))
    }

    fun log(event: AnalyticsEvent) {
        // The list is cleared first so that parameters from the previous event never leak into
        // this one.
        parameters = mutableListOf()

        screen?.let { setParameter(AnalyticsParameter.Screen(it.identifier)) }
        //inject extra parameters, as `screen` or geolocation

        Instance.get().locationProvider.getLocation()?.let {
            // This runs only when the provider returns a location. Otherwise the event goes out
            // without a location entry.
            setParameter(AnalyticsParameter.Location("${it.latitude}, ${it.longitude}"))
        }

        //here the parameters will be set for the extra fields in the event object.
        when (event) {

            is AnalyticsEvent.ReserveBikeButtonPress -> {
                setParameter(event.parkingSpot)
            }
            is AnalyticsEvent.CancelReservationButtonPress -> {
                setParameters(listOf(
                        event.parkingSpot,
                        event.reservationID
                ))
            }
            is AnalyticsEvent.SelectBikeButtonPress -> {
                setParameters(listOf(
                        event.parkingSpot,
                        event.reservationID
                ))
            }
            is AnalyticsEvent.UnlockAndStartButtonPress -> {
                setParameters(listOf(
                        event.parkingSpot,
                        event.reservationID,
                        event.bikeID
                ))
            }
            is AnalyticsEvent.UnlockButtonPress -> {
                setParameters(listOf(
                        event.journeyID,
                        event.bikeID
                ))
            }
            is AnalyticsEvent.LockButtonPress -> {
                setParameters(listOf(
                        event.journeyID,
                        event.bikeID
                ))
            }
            is AnalyticsEvent.LockAndEndButtonPress -> {
                setParameters(listOf(
                        event.journeyID,
                        event.bikeID
                ))
            }
            is AnalyticsEvent.ReceiptContinueButtonPress -> {
                setParameters(listOf(
                        event.journeyID,
                        event.bikeID
                ))
            }
            is AnalyticsEvent.BluetoothStateChange -> {
                // The Bluetooth events pass their parameter collection through unchanged,
                // converted to a list so it can be merged.
                setParameters(event.bluetoothParameters.toList())
            }
            is AnalyticsEvent.BluetoothStateError -> {
                // The error parameter is appended after the state parameters, so it comes last in
                // the list sent.
                setParameters(event.bluetoothParameters.toList() + event.bluetoothStateError)
            }
            is AnalyticsEvent.BluetoothLockStateChange -> {
                setParameters(event.bluetoothParameters.toList())
            }
            is AnalyticsEvent.AppStateChange -> {
                setParameters(listOf(
                        event.service,
                        event.appState,
                        event.serviceState
                ))
            }
            is AnalyticsEvent.ServiceStateChange -> {
                setParameters(listOf(
                        event.service,
                        event.appState,
                        event.serviceState
                ))
            }
            is AnalyticsEvent.LockStateChange -> {
                setParameters(listOf(
                        event.lockState,
                        event.lockServiceState
                ))
            }
            is AnalyticsEvent.LockServiceStateChange -> {
                setParameters(listOf(
                        event.lockState,
                        event.lockServiceState
                ))
            }
            is AnalyticsEvent.ParkingSpotMoveIn -> {
                setParameters(listOf(
                        event.parkingSpotID
                ))
            }
            is AnalyticsEvent.ParkingSpotMoveOut -> {
                setParameters(listOf(
                        event.parkingSpotID
                ))
            }
            is AnalyticsEvent.ServiceError -> {
                setParameters(listOf(
                        event.service,
                        event.appState,
                        event.serviceState,
                        event.errorMessage,
                        event.error
                ))
            }
            is AnalyticsEvent.FirestoreReservationCreate -> {
                setParameters(listOf(
                        event.operationState,
                        event.parkingSpotID
                ))

                // Nullable fields such as the new reservation id or the error are added only when
                // present. A failed create therefore carries an error but no reservation id.
                event.reservationID?.let { setParameter(it) }
                event.error?.let { setParameter(it) }
            }
            is AnalyticsEvent.FirestoreReservationCancel -> {
                setParameters(listOf(
                        event.operationState,
                        event.parkingSpotID,
                        event.reservationID
                ))

                event.error?.let { setParameter(it) }
            }
            is AnalyticsEvent.FirestoreJourneyStart -> {
                setParameters(listOf(
                        event.operationState,
                        event.reservationID,
                        event.bikeID
                ))

                // A journey id exists only once the start has succeeded, so it is merged only when
                // not null.
                event.journeyID?.let { setParameter(it) }
                event.error?.let { setParameter(it) }
            }
            is AnalyticsEvent.FirestoreJourneyEnd -> {
                setParameters(listOf(
                        event.operationState,
                        event.bikeID,
                        event.journeyID
                ))

                event.parkingSpotID?.let { setParameter(it) }
                event.error?.let { setParameter(it) }
            }
            else -> {}
        }

        // The event's own fields were merged last, so any of them using the identifier "screen" or
        // "location" would have replaced the injected value.
        logToFirebase(event.identifier, parameters)
    }

    /**
     * This does nothing here, and a subclass must override it to attach a user id to later events.
     */
    open fun setUserId(@Suppress("UNUSED_PARAMETER")userId: String?) {
    }

    /**
     * This is the only point where log hands the finished list over. In this class it drops the
     * list, so nothing is sent unless a subclass overrides it.
     */
    open fun logToFirebase(@Suppress("UNUSED_PARAMETER")identifier: String, @Suppress("UNUSED_PARAMETER")params: List<AnalyticsParameter>) {
    }


}
