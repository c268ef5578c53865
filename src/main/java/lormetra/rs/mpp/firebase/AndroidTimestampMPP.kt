/*
 * Converts a Firestore Timestamp to epoch milliseconds through a Date, dropping precision below a
 * millisecond.
 */
package lormetra.rs.mpp.firebase

import com.google.firebase.Timestamp

class AndroidTimestampMPP(val base: Timestamp) : TimestampMPP {
    override val UTCMillis: Long
        get() = base.toDate().time
}
