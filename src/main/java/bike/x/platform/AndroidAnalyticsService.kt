/*
 * Sends analytics events to Firebase Analytics on Android. The parent class handles each event
 * first, and then the event's parameters are copied into a Bundle by their value type. The context
 * must be set before the first call that touches Firebase, because the Firebase instance is
 * created lazily from it.
 */
package bike.x.platform

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class AndroidAnalyticsService() : AnalyticsService() {

    lateinit var context: Context
    /**
     * Created on first use from context; if context is still unset at that moment, the lateinit
     * read throws.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    override fun logToFirebase(identifier: String, params: List<AnalyticsParameter>) {
        super.logToFirebase(identifier, params)

        val bundle = Bundle()
        params.forEach {
            // Values with no matching Bundle setter, such as Long or Boolean, are stored as their
            // toString text.
            when (it.value) {
                is String -> bundle.putString(it.identifier, it.value)
                is Int -> bundle.putInt(it.identifier, it.value)
                is Float -> bundle.putFloat(it.identifier, it.value)
                is Double -> bundle.putDouble(it.identifier, it.value)
                else -> bundle.putString(it.identifier, it.value.toString())
            }
        }
        firebaseAnalytics.logEvent(identifier, bundle)
    }

    override fun setUserId(userId: String?) {
        firebaseAnalytics.setUserId(userId)
    }

    fun setCurrentScreen(activity: Activity, screen: Screen, className: String) {
        // Stores the screen in the inherited field before reporting it to Firebase.
        this.screen = screen
        firebaseAnalytics.setCurrentScreen(activity, screen.identifier, className)
    }
}
