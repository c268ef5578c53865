/*
 * Turns the lock service's states into analytics parameters. bluetoothData has logData collect
 * strings from the detailed state, the service state and the lock state, then wraps each collected
 * field in its AnalyticsParameter and drops any field left null. logData always records all three
 * states. It adds user-lock details whenever the detailed state carries a lock, and adds device
 * details only when the detailed state is FOUND_DEVICE.
 */
package bike.x.bluetooth.service

import bike.x.bluetooth.BikeLockServiceStateManagerFoundDeviceState
import bike.x.bluetooth.BikeLockServiceStateManagerState
import bike.x.bluetooth.service.log.BluetoothLogData
import bike.x.platform.AnalyticsParameter
import bike.x.platform.BluetoothParameters

class BluetoothLockServiceLogger {

    companion object {
        fun bluetoothData(detailedState: BikeLockServiceStateManagerState,
                          state: BikeLockServiceState,
                          lockState: BikeLockState
        ) : BluetoothParameters {
            // All fields are filled in logData, and this method only maps them.
            val logData = logData(detailedState, state, lockState)

            // Allowed and enabled are passed as false whatever the arguments. Each optional field
            // is mapped with let, so a null field becomes a null argument. The detailed, service
            // and lock states are always present.
            return BluetoothParameters(
                AnalyticsParameter.BluetoothIsAllowed(false),
                AnalyticsParameter.BluetoothIsEnabled(false),
                AnalyticsParameter.BluetoothDetailedState(logData.bluetoothDetailedState),
                logData.bluetoothUserLockUUID?.let { AnalyticsParameter.BluetoothUserLockUUID(it) },
                logData.bluetoothUserLockMacAddress?.let { AnalyticsParameter.BluetoothUserLockMacAddress(it) },
                logData.bluetoothUserLockType?.let { AnalyticsParameter.BluetoothUserLockType(it) },
                logData.bluetoothDeviceState?.let { AnalyticsParameter.BluetoothDeviceState(it) },
                logData.bluetoothDeviceName?.let { AnalyticsParameter.BluetoothDeviceName(it) },
                logData.bluetoothDeviceMacAddress?.let { AnalyticsParameter.BluetoothDeviceMacAddress(it) },
                logData.bluetoothDeviceLockState?.let { AnalyticsParameter.BluetoothDeviceLockState(it) },
                logData.bluetoothPreparingDeviceIsReady?.let { AnalyticsParameter.BluetoothPreparingDeviceIsReady(it) },
                logData.bluetoothPreparingDeviceState?.let { AnalyticsParameter.BluetoothPreparingDeviceState(it) },
                AnalyticsParameter.BluetoothServiceState(logData.bluetoothServiceState),
                AnalyticsParameter.BluetoothServiceLockState(logData.bluetoothServiceLockState)
            )
        }

        private fun logData(detailedState: BikeLockServiceStateManagerState,
                            state: BikeLockServiceState,
                            lockState: BikeLockState) : BluetoothLogData {
            // These come from toString, so a lock state of READY_TO_LOCK is logged as
            // "READY_TO_LOCK".
            val logData = BluetoothLogData(
                bluetoothDetailedState = detailedState.toString(),
                bluetoothServiceState = state.toString(),
                bluetoothServiceLockState = lockState.toString()
            )
            // The user-lock fields stay unset when the detailed state has no lock.
            detailedState.lock?.let {
                logData.setUserLock(it)
            }
            when (detailedState) {
                is BikeLockServiceStateManagerState.FOUND_DEVICE -> {
                    // A found device also contributes its platform details, read through
                    // peripheral.peripheral.
                    detailedState.device.let { device ->
                        logData.setPlatformDetails(device.peripheral.peripheral.platformDetails)
                        when (val foundDeviceState = device.state) {
                            is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> {
                                foundDeviceState.status.let { status ->
                                    logData.apply {
                                        bluetoothPreparingDeviceIsReady = status.isReady()
                                        bluetoothPreparingDeviceState = status.state.toString()
                                    }
                                }
                            }
                            else -> { }
                        }
                        // For any found device, its state is recorded whether or not it is
                        // preparing.
                        logData.bluetoothDeviceState = device.state.toString()
                        // The device lock state is logged only when the peripheral has a state
                        // controller whose state is non-null.
                        device.peripheral.stateController?.state?.let{
                            logData.bluetoothDeviceLockState = it.toString()
                        }
                    }
                }
                else -> {}
            }
            return logData
        }
    }
}
