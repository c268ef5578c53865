package bike.x.service

import bike.x.platform.Instance

/**
 * Hands out the app's services; the user service is the one instance that the platform instance
 * manager builds.
 */
class ServiceInstanceHelper private constructor() {

    val userServiceInstance: UserService
        get() = Instance.get().userService

    @JvmName("userServiceInstance")
    fun getUserServiceInstance(): UserService = userServiceInstance

    companion object {
        private val instance = ServiceInstanceHelper()

        fun get() = instance
    }
}
