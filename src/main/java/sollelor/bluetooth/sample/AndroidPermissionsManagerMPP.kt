package sollelor.bluetooth.sample

import android.content.Context

import com.dranoren.mpp.permission.PermissionsManagerMPP

/**
 * Holds the context given by [setContext], with which [AndroidPermissionsHelperMPP] reads the
 * permission statuses.
 */
class AndroidPermissionsManagerMPP : PermissionsManagerMPP {

    private lateinit var context: Context

    fun setContext(context: Context) {
        this.context = context
    }
}
