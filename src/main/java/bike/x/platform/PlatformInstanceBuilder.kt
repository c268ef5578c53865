/*
 * Builds service objects from the Firestore and Bluetooth instances of a PlatformInstanceManager.
 * Each create call makes a new ListenersMPPBin and passes it to every object it builds, so objects
 * from one call share a bin and separate calls never do.
 */
package bike.x.platform

import bike.x.bluetooth.service.BikeLockService
import bike.x.bluetooth.service.BikeLockServiceImpl
import bike.x.bluetooth.service.BluetoothEKeyServiceImpl
import bike.x.service.UserService
import bike.x.service.UserServiceImpl
import bike.x.service.data.JourneyDataService
import bike.x.service.data.KeysDataService
import bike.x.service.data.UserDataService

import lormetra.rs.mpp.firebase.service.ListenersMPPBin

class PlatformInstanceBuilder (
    val instanceManager: PlatformInstanceManager
) {

    fun createBikeLockService(): BikeLockService {
        val bin = ListenersMPPBin()

        val keysDataService = KeysDataService(instanceManager.getFirestore(), bin)
        // Key data flows from Firestore through the eKey service into the lock service, which also
        // takes the manager's Bluetooth manager.
        val keyService = BluetoothEKeyServiceImpl(keysDataService, bin)
        return BikeLockServiceImpl(instanceManager.bluetoothManager, keyService)
    }

    fun createUserService(): UserService {
        val bin = ListenersMPPBin()
        val userDataService = UserDataService(instanceManager.getFirestore(), bin)
        val journeyDataService = JourneyDataService(instanceManager.getFirestore(), bin)
        return UserServiceImpl(userDataService, journeyDataService, bin)
    }

}
