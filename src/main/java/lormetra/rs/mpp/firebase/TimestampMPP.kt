/*
 * Platform-neutral point in time, as milliseconds since the Unix epoch in UTC.
 */
package lormetra.rs.mpp.firebase

interface TimestampMPP {
    val UTCMillis: Long
}
