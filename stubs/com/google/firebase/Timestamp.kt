// Stand-in for com.google.firebase.Timestamp (Firebase is not served here): a point in time in
// seconds and nanoseconds since the Unix epoch, as Firestore stores it.
package com.google.firebase

import java.util.Date

data class Timestamp(val seconds: Long, val nanoseconds: Int) {

    constructor(date: Date) : this(Math.floorDiv(date.time, 1000L), (Math.floorMod(date.time, 1000L) * 1_000_000).toInt())

    fun toDate(): Date = Date(seconds * 1000 + nanoseconds / 1_000_000)

    companion object {
        @JvmStatic
        fun now() = Timestamp(Date())
    }
}
