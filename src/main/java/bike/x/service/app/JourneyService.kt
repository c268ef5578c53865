/*
 * App service over JourneyServiceState adding unlock, two lock commands and the journey.
 */
package bike.x.service.app

import bike.x.models.data.Journey

interface JourneyService : AppService<JourneyServiceState> {
    fun unlock()
    fun lockAndEnd()
    fun lockAndPause()
    val journey: Journey
}
