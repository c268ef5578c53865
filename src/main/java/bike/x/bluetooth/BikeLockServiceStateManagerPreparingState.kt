/*
 * Preparation steps, kept in order so each step's ordinal gives its position.
 */
package bike.x.bluetooth

enum class BikeLockServiceStateManagerPreparingState {
    ENABLING_DEVICE_FUNCTIONALITY,
    ENABLING_STATE_NOTIFICATIONS,
    READING_INITIAL_STATE,
    WRITING_E_KEY
}
