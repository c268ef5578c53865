/*
 * Gathers the Bluetooth analytics parameters of one report and flattens them into a list, dropping
 * the optional ones that are absent. Allowed, enabled, service state and service lock state are
 * required, and the other ten are nullable.
 */
package bike.x.platform

class BluetoothParameters(
    private val bluetoothIsAllowed: AnalyticsParameter.BluetoothIsAllowed,
    private val bluetoothIsEnabled: AnalyticsParameter.BluetoothIsEnabled,
    private val bluetoothDetailedState: AnalyticsParameter.BluetoothDetailedState?,
    private val bluetoothUserLockUUID: AnalyticsParameter.BluetoothUserLockUUID?,
    private val bluetoothUserLockMacAddress: AnalyticsParameter.BluetoothUserLockMacAddress?,
    private val bluetoothUserLockType: AnalyticsParameter.BluetoothUserLockType?,
    private val bluetoothDeviceState: AnalyticsParameter.BluetoothDeviceState?,
    private val bluetoothDeviceName: AnalyticsParameter.BluetoothDeviceName?,
    private val bluetoothDeviceMacAddress: AnalyticsParameter.BluetoothDeviceMacAddress?,
    private val bluetoothDeviceLockState: AnalyticsParameter.BluetoothDeviceLockState?,
    private val bluetoothPreparingDeviceIsReady: AnalyticsParameter.BluetoothPreparingDeviceIsReady?,
    private val bluetoothPreparingDeviceState: AnalyticsParameter.BluetoothPreparingDeviceState?,
    private val bluetoothServiceState: AnalyticsParameter.BluetoothServiceState,
    private val bluetoothServiceLockState: AnalyticsParameter.BluetoothServiceLockState

) {

    /**
     * The order is fixed: the two required flags first, then each non-null optional field in
     * constructor order, then the two service states. With every optional field null the list has
     * four entries; with all of them set it has fourteen.
     */
    fun toList() : List<AnalyticsParameter> {
        // A new list is built on each call, so a caller changing it does not affect this object.
        val list = arrayListOf<AnalyticsParameter>()
        list.add(bluetoothIsAllowed)
        list.add(bluetoothIsEnabled)
        bluetoothDetailedState?.let { list.add(it) }
        bluetoothUserLockUUID?.let { list.add(it) }
        bluetoothUserLockMacAddress?.let { list.add(it) }
        bluetoothUserLockType?.let { list.add(it) }
        bluetoothDeviceState?.let { list.add(it) }
        bluetoothDeviceName?.let { list.add(it) }
        bluetoothDeviceMacAddress?.let { list.add(it) }
        bluetoothDeviceLockState?.let { list.add(it) }
        bluetoothPreparingDeviceIsReady?.let { list.add(it) }
        bluetoothPreparingDeviceState?.let { list.add(it) }
        list.add(bluetoothServiceState)
        list.add(bluetoothServiceLockState)
        return list
    }
}
