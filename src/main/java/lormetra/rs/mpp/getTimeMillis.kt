package lormetra.rs.mpp

/** Milliseconds since the Unix epoch, from the device clock. */
fun getTimeMillis(): Long = System.currentTimeMillis()
