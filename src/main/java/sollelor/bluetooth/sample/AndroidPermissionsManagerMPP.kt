package sollelor.bluetooth.sample

import android.content.Context

import com.dranoren.mpp.permission.PermissionFunctionalityMPP
import com.dranoren.mpp.permission.PermissionsManagerMPP

/**
 * Reads the permission statuses through [AndroidPermissionsHelperMPP] with the context given by
 * [setContext].
 */
class AndroidPermissionsManagerMPP : PermissionsManagerMPP {

    private lateinit var context: Context

    fun setContext(context: Context) {
        this.context = context
    }

    override fun getPermissions(): List<PermissionFunctionalityMPP> =
        AndroidPermissionsHelperMPP.getPermissions(context)
}
