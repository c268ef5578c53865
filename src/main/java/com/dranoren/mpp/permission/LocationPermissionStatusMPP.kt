package com.dranoren.mpp.permission

/**
 * Status of the location functionality; only [AUTHORIZED] allows its use
 */
enum class LocationPermissionStatusMPP {
    AUTHORIZED,
    DENIED,
    LOCATION_SERVICES_DISABLED
}
