/*
 * Wraps one BluetoothPeripheralMPP, becomes its delegate, and drives setup of a lock controller
 * and a state controller. enableFunctionality starts service discovery, and each discovered
 * service triggers characteristic discovery. Characteristics the helper recognises create the
 * matching controller. Once both controllers exist, the delegate gets DidEnableFunctionality with
 * a null error, and discovery errors are reported through the same callback. Later write and value
 * callbacks are filtered by characteristic kind and forwarded, and clearFunctionality drops both
 * controllers so setup can run again.
 */
package bike.x.bluetooth

import bike.x.bluetooth.helpers.SolleLorAxaCharacteristicHelper
import bike.x.bluetooth.locks.axa.controllers.SolleLorAxaLockControllerMPP
import bike.x.bluetooth.locks.axa.controllers.SolleLorAxaStateControllerMPP
import bike.x.locks.axa.helpers.SolleLorAxaLockDetailsHelper

import com.dranoren.mpp.bluetooth.BluetoothCharacteristicMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralDelegateMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralMPP
import com.dranoren.mpp.bluetooth.BluetoothPeripheralPlatformMPP
import com.dranoren.mpp.bluetooth.BluetoothServiceMPP

class SolleLorBluetoothPeripheralMPP private constructor(
    val peripheral: BluetoothPeripheralMPP,
    val platformDetails: SolleLorBluetoothPeripheralPlatformMPP
) : BluetoothPeripheralDelegateMPP {

    companion object {
        /**
         * Returns null for iOS peripherals with no name, a name that isAxaLock rejects, or a name
         * with no uuidComponent, and for any other platform. Android peripherals are wrapped by
         * MAC address with no name check.
         */
        fun from(peripheral: BluetoothPeripheralMPP): SolleLorBluetoothPeripheralMPP? {
            return when (val platformDetails = peripheral.platformDetails) {
                is BluetoothPeripheralPlatformMPP.IOS -> {
                    platformDetails.name?.let { name ->
                        if (!SolleLorAxaLockDetailsHelper.isAxaLock(name)) {
                            // Returns from from itself, not just the let block, because let is
                            // inline.
                            return null
                        }

                        // On iOS the identity is the uuid component parsed from the advertised
                        // name.
                        SolleLorAxaLockDetailsHelper.uuidComponent(name)?.let { cloudUuid ->
                            SolleLorBluetoothPeripheralPlatformMPP.IOS(cloudUuid)
                        }?.let {
                            SolleLorBluetoothPeripheralMPP(peripheral, it)
                        }
                    }
                }
                is BluetoothPeripheralPlatformMPP.ANDROID -> {
                    SolleLorBluetoothPeripheralMPP(peripheral, SolleLorBluetoothPeripheralPlatformMPP.ANDROID(platformDetails.macAddress))
                }
                else -> null
            }
        }


    }

    var delegate: SolleLorBluetoothPeripheralDelegateMPP? = null
    var lockController: SolleLorAxaLockControllerMPP? = null
    var stateController: SolleLorAxaStateControllerMPP? = null

    private val hasLock: Boolean
        get() = lockController != null

    private val hasState: Boolean
        get() = stateController != null

    /**
     * Both controllers must be present; either one alone leaves setup unfinished.
     */
    private val hasFunctionality: Boolean
        get() = hasLock && hasState

    init {
        // Takes over the peripheral's delegate, so this wrapper alone receives its callbacks.
        peripheral.delegate = this
    }

    fun enableFunctionality() {
        // When setup is already done, returns without calling the delegate, so a repeat call
        // produces no DidEnableFunctionality.
        if (hasFunctionality) return

        handle(SolleLorBluetoothPeripheralEventMPP.DISCOVER_SERVICES)
    }

    fun clearFunctionality() {
        // Called by the manager when a connection is cancelled; afterwards enableFunctionality
        // runs discovery again.
        this.lockController = null
        this.stateController = null
    }

    private fun handle(event: SolleLorBluetoothPeripheralEventMPP) {
        when (event) {
            SolleLorBluetoothPeripheralEventMPP.DISCOVER_SERVICES -> discoverServices()
            SolleLorBluetoothPeripheralEventMPP.DISCOVER_CHARACTERISTICS -> discoverCharacteristics()
            // Both found events go through the same check, so the delegate is first told when the
            // second controller is set. Any later found event with both controllers present tells
            // it again.
            SolleLorBluetoothPeripheralEventMPP.LOCK_FOUND,
            SolleLorBluetoothPeripheralEventMPP.STATE_FOUND -> {
                readyIfPossible()
            }
        }
    }

    private fun readyIfPossible() {
        if (hasFunctionality) {
            delegate?.solleLorBluetoothPeripheralDidEnableFunctionality(this, null)
        } else {
            return
        }
    }

    // discovering

    private fun discoverServices() {
        // Null asks for all services; the result arrives in
        // bluetoothPeripheralDidDiscoverServices.
        peripheral.discoverServices(null)
    }

    private fun discoverCharacteristics() {
        // Sends one request per service, so characteristic callbacks arrive once per service; if
        // services is null nothing is requested and no further setup callback follows.
        peripheral.services?.forEach { service ->
            peripheral.discoverCharacteristics(null, service)
        }
    }

    override fun bluetoothPeripheralDidDiscoverServices(peripheral: BluetoothPeripheralMPP, error: Error?) {
        // An error goes to the delegate, if any, and discovery stops there.
        if (error != null) delegate?.solleLorBluetoothPeripheralDidEnableFunctionality(this, error) else {
            handle(SolleLorBluetoothPeripheralEventMPP.DISCOVER_CHARACTERISTICS)
        }
    }

    override fun bluetoothPeripheralDidDiscoverCharacteristics(peripheral: BluetoothPeripheralMPP, service: BluetoothServiceMPP, error: Error?) {
        // As with services, an error goes to the delegate, if any, and the characteristics are not
        // processed.
        if (error != null) delegate?.solleLorBluetoothPeripheralDidEnableFunctionality(this, error) else {
            // Characteristics the helper does not map are dropped, and a STATE or LOCK one
            // replaces any earlier controller of that kind. Example: a service listing state then
            // lock sets stateController (not ready), then lockController, and the LOCK_FOUND step
            // reports ready.
            service.characteristics
                ?.mapNotNull { characteristic -> SolleLorAxaCharacteristicHelper.characteristicUpdate(characteristic.uuid)?.let { Pair(characteristic, it) } }
                ?.onEach { (characteristic, update) ->
                    when (update) {
                        CharacteristicUpdate.STATE -> {
                            this.stateController = SolleLorAxaStateControllerMPP(peripheral, characteristic)
                            handle(SolleLorBluetoothPeripheralEventMPP.STATE_FOUND)
                        }
                        CharacteristicUpdate.LOCK -> {
                            this.lockController = SolleLorAxaLockControllerMPP(peripheral, characteristic)
                            handle(SolleLorBluetoothPeripheralEventMPP.LOCK_FOUND)
                        }
                        else -> {}
                    }
                }
        }
    }

    // AxaLock

    override fun bluetoothPeripheralDidWriteValueFor(peripheral: BluetoothPeripheralMPP, characteristic: BluetoothCharacteristicMPP, error: Error?) {
        // Only writes to the lock characteristic are reported, and the error is forwarded as is.
        SolleLorAxaCharacteristicHelper.characteristicUpdate(characteristic.uuid)?.let { update ->
            when (update) {
                CharacteristicUpdate.LOCK -> {
                    delegate?.solleLorBluetoothPeripheralDidWriteToLock(this, error)
                }
                else -> {}
            }
        }
    }


    override fun bluetoothPeripheralDidUpdateValue(peripheral: BluetoothPeripheralMPP, characteristic: BluetoothCharacteristicMPP, error: Error?) {
        SolleLorAxaCharacteristicHelper.characteristicUpdate(characteristic.uuid)?.let { update ->
            when (update) {
                // Only value updates on the state characteristic are forwarded; the value itself
                // is not passed on.
                CharacteristicUpdate.STATE -> {
                    delegate?.solleLorBluetoothPeripheralDidUpdateLockState(this, error)
                }
                else -> {}
            }
        }
    }

    override fun bluetoothPeripheralOnDescriptorRead(peripheral: BluetoothPeripheralMPP, error: Error?) {
        // nothing
    }

    override fun bluetoothPeripheralOnDescriptorWrite(peripheral: BluetoothPeripheralMPP, error: Error?) {
        // Descriptor writes and notification-state changes both map to
        // DidUpdateStateNotifications, so the delegate can receive it from either path.
        delegate?.solleLorBluetoothPeripheralDidUpdateStateNotifications(this, error)
    }

    override fun bluetoothPeripheralDidUpdateNotificationStateFor(peripheral: BluetoothPeripheralMPP, characteristic: BluetoothCharacteristicMPP, error: Error?) {
        delegate?.solleLorBluetoothPeripheralDidUpdateStateNotifications(this, error)
    }

}
