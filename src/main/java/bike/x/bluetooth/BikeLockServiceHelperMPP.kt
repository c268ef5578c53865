/*
 * Turns the lock state machine's detailed state into the simpler service-level state, lock state
 * and error values, and decides which events the state machine may accept in its current state.
 * Every function lives in the companion object, keeps no state and works only on its arguments.
 * The public functions pattern-match on BikeLockServiceStateManagerState and hand the nested
 * found-device state or the lock's SolleLorAxaState to private overloads of the same name. Most
 * device events and lock readings are accepted only after a device has been found, and some only
 * once it has reached READY.
 */
package bike.x.bluetooth

import bike.x.bluetooth.locks.axa.enums.SolleLorAxaState
import bike.x.bluetooth.service.BikeLockServiceError
import bike.x.bluetooth.service.BikeLockServiceEventMPP
import bike.x.bluetooth.service.BikeLockServiceLock
import bike.x.bluetooth.service.BikeLockServiceState
import bike.x.bluetooth.service.BikeLockServiceWritePassKeyIntention
import bike.x.bluetooth.service.BikeLockState

class BikeLockServiceHelperMPP {

    companion object {

        /**
         * Matches a scanned peripheral to a lock record, case-insensitively. On iOS it compares
         * the peripheral's cloudUUID with lock.uuid. On Android it compares the MAC address with
         * lock.macAddress.
         */
        fun isSolleLorBluetoothPeripheralEqualTo(solleLorBluetoothPeripheral: SolleLorBluetoothPeripheralMPP, lock: BikeLockServiceLock): Boolean {
            return when(val platformDetails = solleLorBluetoothPeripheral.platformDetails) {
                is SolleLorBluetoothPeripheralPlatformMPP.IOS -> {
                    // Prints both lowercased identifiers on every iOS comparison, whether or not
                    // they match.
                    println("comparing locks: ${platformDetails.cloudUUID.lowercase()} and ${lock.uuid.lowercase()}")
                    platformDetails.cloudUUID.lowercase() == lock.uuid.lowercase()
                }
                is SolleLorBluetoothPeripheralPlatformMPP.ANDROID -> {
                    // Colons are removed only from the peripheral's MAC, so the lock's value must
                    // have no separators. For example, "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff",
                    // which matches "AABBCCDDEEFF" but not "aa:bb:cc:dd:ee:ff".
                    platformDetails.macAddress.replace(":", "").lowercase() == lock.macAddress.lowercase()
                }
            }
        }

        /**
         * Tells what is being written to the lock. A PREPARING device maps to E_KEY and a
         * WRITING_PASS_KEY device maps to PASS_KEY. Any other device state, and any state other
         * than FOUND_DEVICE, gives null.
         */
        fun writeToLockReason(detailedState: BikeLockServiceStateManagerState): BikeLockServiceWriteToLockReason? {
            if (detailedState !is BikeLockServiceStateManagerState.FOUND_DEVICE) return null

            return when(detailedState.device.state) {
                is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> BikeLockServiceWriteToLockReason.E_KEY
                is BikeLockServiceStateManagerFoundDeviceState.WRITING_PASS_KEY -> BikeLockServiceWriteToLockReason.PASS_KEY
                else -> null
            }
        }

        /**
         * Returns the found device's peripheral once it has left IDLE, meaning it is connecting,
         * connected, preparing, ready or writing. It returns null before a device is found.
         */
        fun connectedDevice(detailedState: BikeLockServiceStateManagerState): SolleLorBluetoothPeripheralMPP? {
            if (detailedState !is BikeLockServiceStateManagerState.FOUND_DEVICE) return null
            if (detailedState.device.state == BikeLockServiceStateManagerFoundDeviceState.IDLE) return null

            return detailedState.device.peripheral
        }

        /**
         * Guard for the state machine: true means the event fits the current state. Most device
         * events need FOUND_DEVICE, then a particular device state, and for PREPARING sometimes a
         * particular preparing sub-state. CENTRAL_MANAGER_STATE_CHANGE is accepted in every state.
         * DID_SCAN_DEVICE is accepted only while SCANNING with hasLock true.
         */
        fun canHandleEvent(event: BikeLockServiceEventMPP, detailedState: BikeLockServiceStateManagerState): Boolean {
            return when (event) {
                // Starting or asking to scan is accepted only from IDLE, so a second start while
                // scanning is rejected.
                BikeLockServiceEventMPP.START, BikeLockServiceEventMPP.WANTS_TO_START_SCAN -> detailedState is BikeLockServiceStateManagerState.IDLE

                BikeLockServiceEventMPP.FINDING_DEVICE_TIMED_OUT -> detailedState is BikeLockServiceStateManagerState.SCANNING

                // The preparation timeout counts only while the link is still being set up
                // (CONNECTING, CONNECTED or PREPARING). A device that is already READY or writing
                // ignores it.
                BikeLockServiceEventMPP.PREPARING_LOCK_TIMED_OUT -> {
                    if (detailedState !is BikeLockServiceStateManagerState.FOUND_DEVICE) return false
                    return when (detailedState.device.state) {
                        BikeLockServiceStateManagerFoundDeviceState.CONNECTING, BikeLockServiceStateManagerFoundDeviceState.CONNECTED -> true
                        is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> true
                        else -> false
                    }
                }

                is BikeLockServiceEventMPP.DID_SCAN_DEVICE -> (detailedState as? BikeLockServiceStateManagerState.SCANNING)?.hasLock ?: false
                is BikeLockServiceEventMPP.CENTRAL_MANAGER_STATE_CHANGE -> true
                // A scan failure, like the find timeout, counts only while SCANNING.
                BikeLockServiceEventMPP.SCAN_FAILED -> detailedState is BikeLockServiceStateManagerState.SCANNING
                is BikeLockServiceEventMPP.CONNECT_USER_LOCK -> {
                    // A user lock can be connected from IDLE or SCANNING, but not once a device
                    // has been found.
                    return when(detailedState) {
                        is BikeLockServiceStateManagerState.IDLE -> true
                        is BikeLockServiceStateManagerState.SCANNING -> true
                        else -> false
                    }
                }
                is BikeLockServiceEventMPP.DEVICE_CONNECTED -> {
                    // A connect callback is accepted while the found device is IDLE or CONNECTING.
                    // A repeated callback after CONNECTED is rejected.
                    if (detailedState !is BikeLockServiceStateManagerState.FOUND_DEVICE) return false
                    return when (detailedState.device.state) {
                        BikeLockServiceStateManagerFoundDeviceState.IDLE -> true
                        BikeLockServiceStateManagerFoundDeviceState.CONNECTING -> true
                        else -> false
                    }
                }

                is BikeLockServiceEventMPP.CONNECT_DEVICE_FAILED -> detailedState is BikeLockServiceStateManagerState.FOUND_DEVICE && detailedState.device.state is BikeLockServiceStateManagerFoundDeviceState.CONNECTING

                is BikeLockServiceEventMPP.DEVICE_DISCONNECTED, is BikeLockServiceEventMPP.DISCONNECT_DEVICE_FAILED -> {
                    // Disconnect results count only once the link is up: PREPARING, CONNECTED,
                    // READY or WRITING_PASS_KEY. IDLE and CONNECTING reject them, and
                    // CONNECT_DEVICE_FAILED covers CONNECTING.
                    if (detailedState !is BikeLockServiceStateManagerState.FOUND_DEVICE) return false
                    return when (detailedState.device.state) {
                        is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> true
                        is BikeLockServiceStateManagerFoundDeviceState.CONNECTED -> true
                        BikeLockServiceStateManagerFoundDeviceState.READY -> true
                        BikeLockServiceStateManagerFoundDeviceState.WRITING_PASS_KEY -> true

                        else -> false
                    }
                }

                // Releasing the lock is accepted in every state, including IDLE.
                BikeLockServiceEventMPP.RELEASE_LOCK -> true
                is BikeLockServiceEventMPP.DEVICE_ENABLED_FUNCTIONALITY, is BikeLockServiceEventMPP.STATE_NOTIFICATIONS_ENABLED -> {
                    // These setup results are accepted in any PREPARING sub-state, unlike their
                    // failure events further down, which each need one specific sub-state.
                    if (detailedState !is BikeLockServiceStateManagerState.FOUND_DEVICE) return false
                    return when(detailedState.device.state) {
                        is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> true
                        else -> false
                    }
                }


                // A state reading is accepted during the initial read of preparation or at any
                // time in READY. PREPARING in any other sub-state rejects it.
                BikeLockServiceEventMPP.STATE_READ, is BikeLockServiceEventMPP.STATE_READ_FAILED -> {
                    if (detailedState !is BikeLockServiceStateManagerState.FOUND_DEVICE) return false
                    return when(val state = detailedState.device.state) {
                        is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> when(state.status.state) {
                            BikeLockServiceStateManagerPreparingState.READING_INITIAL_STATE -> true
                            else -> false
                        }
                        BikeLockServiceStateManagerFoundDeviceState.READY -> true
                        else -> false
                    }
                }

                    is BikeLockServiceEventMPP.WRITE_PASS_KEY -> {
                        // Writing a pass key needs a READY device and a known lock state. A null
                        // stateController or a null state gives false.
                        if (detailedState !is BikeLockServiceStateManagerState.FOUND_DEVICE) return false
                        val device = detailedState.device
                        if (device.state !is BikeLockServiceStateManagerFoundDeviceState.READY) return false


                        val lockState = device.peripheral.stateController?.state ?: return false
                        // Whether the write fits depends on the intention and on the lock's
                        // current mechanical state.
                        return canHandleWritePassKeyEvent(event, lockState)
                    }
                // Write results must match the write in progress. In the same device states,
                // writeToLockReason gives E_KEY for the PREPARING/WRITING_E_KEY case and PASS_KEY
                // for WRITING_PASS_KEY.
                BikeLockServiceEventMPP.WRITE_DATA_TO_LOCK_FINISHED, is BikeLockServiceEventMPP.WRITE_DATA_TO_LOCK_FAILED -> {
                    if (detailedState !is BikeLockServiceStateManagerState.FOUND_DEVICE) return false

                    return when (val state = detailedState.device.state) {
                        is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> {
                            when (state.status.state) {
                                BikeLockServiceStateManagerPreparingState.WRITING_E_KEY -> true
                                else -> false
                            }
                        }
                        BikeLockServiceStateManagerFoundDeviceState.WRITING_PASS_KEY -> true
                        else -> false
                    }
                }

                is BikeLockServiceEventMPP.DEVICE_FAILED_TO_ENABLE_FUNCTIONALITY -> {
                    // A functionality failure counts only while preparation is in its
                    // ENABLING_DEVICE_FUNCTIONALITY step.
                    if (detailedState !is BikeLockServiceStateManagerState.FOUND_DEVICE) return false

                    return when (val state = detailedState.device.state) {
                        is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> {
                            when (state.status.state) {
                                BikeLockServiceStateManagerPreparingState.ENABLING_DEVICE_FUNCTIONALITY -> true
                                else -> false
                            }
                        }
                        else -> false
                    }
                }
                is BikeLockServiceEventMPP.STATE_NOTIFICATIONS_FAILED_TO_ENABLE -> {
                    // A notification failure counts only while preparation is in its
                    // ENABLING_STATE_NOTIFICATIONS step.
                    if (detailedState !is BikeLockServiceStateManagerState.FOUND_DEVICE) return false

                    return when (val state = detailedState.device.state) {
                        is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> {
                            when (state.status.state) {
                                BikeLockServiceStateManagerPreparingState.ENABLING_STATE_NOTIFICATIONS -> true
                                else -> false
                            }
                        }
                        else -> false
                    }
                }
            }
        }

        /**
         * LOCK is allowed only when the lock reports LOCK_OPEN_STATUS, and UNLOCK only when it
         * reports LOCK_STRONG_CLOSED_STATUS. For example, UNLOCK on a LOCK_WEAK_CLOSED_STATUS lock
         * returns false. Unsecured-open and error states reject both intentions.
         */
        private fun canHandleWritePassKeyEvent(writePassKeyEvent: BikeLockServiceEventMPP.WRITE_PASS_KEY, axaLockState: SolleLorAxaState): Boolean {
            return when(writePassKeyEvent.intention) {
                BikeLockServiceWritePassKeyIntention.LOCK -> when (axaLockState) {
                    SolleLorAxaState.LOCK_OPEN_STATUS -> true
                    else -> false
                }
                BikeLockServiceWritePassKeyIntention.UNLOCK -> when (axaLockState) {
                    SolleLorAxaState.LOCK_STRONG_CLOSED_STATUS -> true
                    else -> false
                }
            }
        }
        /**
         * Before a device is found, hasLock decides the result: IDLE or SCANNING with a lock gives
         * TRYING_TO_TAKE, and without one gives SEARCHING_BIKES.
         */
        fun bikeLockServiceState(state: BikeLockServiceStateManagerState): BikeLockServiceState {

            return when (state) {
                is BikeLockServiceStateManagerState.IDLE, is BikeLockServiceStateManagerState.SCANNING -> if (state.hasLock) BikeLockServiceState.TRYING_TO_TAKE else BikeLockServiceState.SEARCHING_BIKES


                is BikeLockServiceStateManagerState.FOUND_DEVICE -> bikeLockServiceState(state.device.state)
            }
        }
        /**
         * Only READY and WRITING_PASS_KEY count as HAS_BIKE. Every earlier connection stage
         * reports TRYING_TO_TAKE.
         */
        private fun bikeLockServiceState(state: BikeLockServiceStateManagerFoundDeviceState): BikeLockServiceState {
            return when(state) {
                is BikeLockServiceStateManagerFoundDeviceState.IDLE -> BikeLockServiceState.TRYING_TO_TAKE
                is BikeLockServiceStateManagerFoundDeviceState.CONNECTING -> BikeLockServiceState.TRYING_TO_TAKE
                is BikeLockServiceStateManagerFoundDeviceState.CONNECTED ->BikeLockServiceState.TRYING_TO_TAKE
                is BikeLockServiceStateManagerFoundDeviceState.PREPARING -> BikeLockServiceState.TRYING_TO_TAKE
                is BikeLockServiceStateManagerFoundDeviceState.READY -> BikeLockServiceState.HAS_BIKE
                is BikeLockServiceStateManagerFoundDeviceState.WRITING_PASS_KEY -> BikeLockServiceState.HAS_BIKE
            }

        }
        /**
         * Gives UNREACHABLE unless three things hold: a device is found, its stateController has a
         * non-null state, and the device is READY or WRITING_PASS_KEY. Only then is the lock's own
         * state translated.
         */
        fun bikeLockState(state: BikeLockServiceStateManagerState): BikeLockState {
            when(state) {
                is BikeLockServiceStateManagerState.FOUND_DEVICE -> {
                    val peripheral = state.device.peripheral
                    val deviceState = state.device.state

                    // A missing lock reading and a device still setting up both give the same
                    // UNREACHABLE result, so the order of these two checks does not change the
                    // outcome.
                    val axaLockState = peripheral.stateController?.state ?: return BikeLockState.UNREACHABLE

                    if (
                        deviceState != BikeLockServiceStateManagerFoundDeviceState.READY &&
                        deviceState != BikeLockServiceStateManagerFoundDeviceState.WRITING_PASS_KEY
                    ) return BikeLockState.UNREACHABLE

                    return bikeLockState(axaLockState)
                }
                else -> return BikeLockState.UNREACHABLE
            }
        }
        /**
         * A weak-closed lock and a lock error both map to UNREACHABLE, the same value used when no
         * usable connection exists. Open and unsecured open map to different lock-ready states.
         */
        private fun bikeLockState(axaLockState: SolleLorAxaState): BikeLockState {
            return when(axaLockState) {
                SolleLorAxaState.LOCK_OPEN_STATUS -> BikeLockState.READY_TO_LOCK
                SolleLorAxaState.LOCK_UNSECURED_OPEN_STATUS -> BikeLockState.READY_FOR_USER_TO_LOCK
                SolleLorAxaState.LOCK_WEAK_CLOSED_STATUS -> BikeLockState.UNREACHABLE
                SolleLorAxaState.LOCK_STRONG_CLOSED_STATUS -> BikeLockState.READY_TO_UNLOCK
                SolleLorAxaState.LOCK_ERROR_STATUS -> BikeLockState.UNREACHABLE
            }
        }
        /**
         * Scanning, connecting and preparing failures all surface as CONNECTING_FAILED. Only a
         * failed pass-key write is reported as LOCK_FAILED.
         */
        fun bikeLockServiceError(error: BikeLockServiceStateManagerError): BikeLockServiceError {
            return when(error) {
                BikeLockServiceStateManagerError.SCANNING_FAILED -> BikeLockServiceError.CONNECTING_FAILED
                BikeLockServiceStateManagerError.CONNECTING_FAILED -> BikeLockServiceError.CONNECTING_FAILED
                BikeLockServiceStateManagerError.PREPARING_FAILED -> BikeLockServiceError.CONNECTING_FAILED
                BikeLockServiceStateManagerError.WRITING_PASS_KEY_FAILED -> BikeLockServiceError.LOCK_FAILED
            }
        }
    }
}
