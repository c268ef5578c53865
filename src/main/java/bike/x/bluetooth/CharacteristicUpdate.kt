package bike.x.bluetooth

/**
 * Which AXA characteristic a platform characteristic is: the lock (ctrl) or its state.
 */
enum class CharacteristicUpdate {
    LOCK,
    STATE
}
