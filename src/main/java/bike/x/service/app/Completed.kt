/*
 * Two named completion values, CANCELED and SELECTING, with no behaviour.
 */
package bike.x.service.app

enum class Completed {
    CANCELED,
    SELECTING
}
