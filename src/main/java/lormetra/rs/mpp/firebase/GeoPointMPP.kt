/*
 * Platform-neutral latitude and longitude pair, read by shared code.
 */
package lormetra.rs.mpp.firebase

interface GeoPointMPP {
    val latitude: Double
    val longitude: Double
}
