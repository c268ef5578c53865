/*
 * Formats a millisecond duration into a short hours, minutes and seconds text.
 */
package bike.x

class Util {

    companion object {

        fun formatDuration(time: Long): String {
            if (time < 0L) {
                return "00:00"
            }
            // Drops the milliseconds, then splits into hours, minutes and seconds; for example,
            // 3725000 gives 3725 seconds, which becomes "1h 2m 5s".
            var time = time / 1000

            var formattedTime: String = ""
            val hours = time / (60 * 60)
            time -= hours * 60 * 60
            val minutes = time / 60
            val seconds = time - (minutes * 60)


            if (hours > 0)
                formattedTime += "${hours}h "
            // Minutes still print as "0m" when hours are set, so 3605000 gives "1h 0m 5s"; 5000
            // gives just "5s".
            if (hours > 0 || minutes > 0)
                formattedTime += "${minutes}m "

            formattedTime += "${seconds}s"

            return formattedTime
        }
    }

}
