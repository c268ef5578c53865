package com.dranoren.mpp.permission

/**
 * Represents the state of permissions that is either [ALLOWED] or [DENIED]. If [DENIED] it also provides the list of [deniedPermissions]
 */
sealed class PermissionsStateMPP {
    object ALLOWED : PermissionsStateMPP()
    class DENIED(val deniedPermissions: List<PermissionFunctionalityMPP>) : PermissionsStateMPP()

    companion object {
        /**
         * Creates a [PermissionsStateMPP] from a list of permissions
         * @param permissions the permissions to base the [PermissionsStateMPP] on
         */
        fun fromPermissions(permissions: List<PermissionFunctionalityMPP>): PermissionsStateMPP {
            // DENIED is only returned with a non-empty list; an empty denied list maps to the
            // single ALLOWED object.
            val deniedPermissions = PermissionsHelperMPP.deniedPermissions(permissions)
            return if (deniedPermissions.isEmpty()) {
                PermissionsStateMPP.ALLOWED
            } else {
                PermissionsStateMPP.DENIED(deniedPermissions)
            }
        }
    }
}
