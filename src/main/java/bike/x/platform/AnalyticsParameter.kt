/*
 * Defines the fixed set of key-value pairs that analytics events carry, grouped into ids, app and
 * service states, location, and Bluetooth details. Each subclass only fixes the wire identifier
 * and forwards whatever value it is given, so the parameter's type names its key while the value
 * stays untyped. AnalyticsService collects these into a list per event and keeps at most one entry
 * per identifier from each earlier step.
 */
package bike.x.platform

/**
 * The identifier is the key sent with the event, and AnalyticsService matches on it when replacing
 * parameters. The value is typed as Any so callers can pass strings, numbers, booleans or enums
 * without converting them first.
 */
sealed class AnalyticsParameter(val identifier: String, val value: Any) {
    // ids
    class BikeID(value: Any): AnalyticsParameter("bike_id", value)
    class ReservationID(value: Any): AnalyticsParameter("reservation_id", value)
    class ParkingSpotID(value: Any): AnalyticsParameter("parking_spot_id", value)
    class JourneyID(value: Any): AnalyticsParameter("journey_id", value)

    // states
    class Screen(value: Any): AnalyticsParameter("screen", value)
    class Service(value: Any): AnalyticsParameter("service", value)
    class AppState(value: Any): AnalyticsParameter("app_state", value)
    class ServiceState(value: Any): AnalyticsParameter("service_state", value)
    class LockState(value: Any): AnalyticsParameter("lock_state", value)
    class LockServiceState(value: Any): AnalyticsParameter("lock_service_state", value)

    class OperationState(value: Any): AnalyticsParameter("operation_state", value)
    class ErrorMessage(value: Any): AnalyticsParameter("error_message", value)
    class Error(value: Any): AnalyticsParameter("error", value)

    // location
    class LocationIsAllowed(value: Any): AnalyticsParameter("location_is_allowed", value)
    class LocationIsEnabled(value: Any): AnalyticsParameter("location_is_enabled", value)
    class Location(value: Any): AnalyticsParameter("location", value)
    class LocationAccuracy(value: Any): AnalyticsParameter("location_accuracy", value)
    class LocationUpdatedAt(value: Any): AnalyticsParameter("location_updated_at", value)
    class LocationServiceStatus(value: Any): AnalyticsParameter("location_service_status", value)


    // bluetooth
    class BluetoothIsAllowed(value: Any): AnalyticsParameter("bluetooth_is_allowed", value)
    class BluetoothIsEnabled(value: Any): AnalyticsParameter("bluetooth_is_enabled", value)
    class BluetoothDetailedState(value: Any): AnalyticsParameter("bluetooth_detailed_state", value)

    /**
     * These describe the lock the user is paired with, while the BluetoothDevice entries below
     * describe the device currently seen over Bluetooth.
     */
    class BluetoothUserLockUUID(value: Any): AnalyticsParameter("bluetooth_user_lock_uuid", value)
    class BluetoothUserLockMacAddress(value: Any): AnalyticsParameter("bluetooth_user_lock_mac_address", value)
    class BluetoothUserLockType(value: Any): AnalyticsParameter("bluetooth_user_lock_type", value)
    class BluetoothDeviceState(value: Any): AnalyticsParameter("bluetooth_device_state", value)
    class BluetoothDeviceName(value: Any): AnalyticsParameter("bluetooth_device_name", value)
    class BluetoothDeviceMacAddress(value: Any): AnalyticsParameter("bluetooth_device_mac_address", value)
    class BluetoothDeviceLockState(value: Any): AnalyticsParameter("bluetooth_device_lock_state", value)

    class BluetoothPreparingDeviceIsReady(value: Any): AnalyticsParameter("bluetooth_preparing_device_is_ready", value)
    class BluetoothPreparingDeviceState(value: Any): AnalyticsParameter("bluetooth_preparing_device_state", value)

    class BluetoothServiceState(value: Any): AnalyticsParameter("bluetooth_service_state", value)
    class BluetoothServiceLockState(value: Any): AnalyticsParameter("bluetooth_service_lock_state", value)

    /**
     * This identifier is camel-cased, unlike the snake_case keys above, and it is the key used
     * when AnalyticsService appends this parameter to a Bluetooth error event.
     */
    class BluetoothStateError(value: Any): AnalyticsParameter("bluetoothStateError", value)
}
