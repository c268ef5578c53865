/*
 * Platform-neutral view of a peripheral's service, listing its characteristics, possibly null.
 */
package com.dranoren.mpp.bluetooth

interface BluetoothServiceMPP {
    val characteristics: List<BluetoothCharacteristicMPP>?
}
