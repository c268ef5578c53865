/*
 * Names app screens, each with a lowercase snake_case string identifier.
 */
package bike.x.platform

enum class Screen(val identifier: String) {
    LOGIN("login"),
    MAP("map"),
    PARKING_SPOT("parking_spot"),
    SELECT_BIKE("select_bike"),
    JOURNEY("journey")
}
