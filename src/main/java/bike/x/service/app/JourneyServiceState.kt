/*
 * States offered to the app for a journey's lock and end actions.
 */
package bike.x.service.app

enum class JourneyServiceState {
    LOCK_AND_PAUSE,
    UNLOCK,
    USER_LOCK,
    CONNECTING,
    LOCK_AND_END,
    CAN_CONTINUE,
    NO_JOURNEY
}
