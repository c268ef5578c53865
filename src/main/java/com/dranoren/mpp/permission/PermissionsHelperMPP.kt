package com.dranoren.mpp.permission

object PermissionsHelperMPP {

    /**
     * Returns the functionalities whose status does not allow their use, in the given order
     */
    fun deniedPermissions(permissions: List<PermissionFunctionalityMPP>): List<PermissionFunctionalityMPP> {
        return permissions.filter {
            when (it) {
                is PermissionFunctionalityMPP.LOCATION -> it.status != LocationPermissionStatusMPP.AUTHORIZED
                is PermissionFunctionalityMPP.BLUETOOTH -> it.status != BluetoothPermissionStatusMPP.POWERED_ON
            }
        }
    }
}
