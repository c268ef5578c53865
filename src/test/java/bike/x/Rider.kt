package bike.x

import android.app.Activity
import android.widget.EditText

import bike.x.views.MainActivity

/** What a rider does on the login screen, as the tests drive it: typing and tapping. */
object Rider {

    fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id)!!.setText(text)

    fun tap(screen: Activity, id: Int): Activity {
        screen.findViewById<android.view.View>(id)!!.performClick()
        return AppHost.follow(screen)
    }

    /** Starts the app and signs in on the Sign In tab; returns the screen that results. */
    fun signIn(email: String, password: String): Activity {
        val login = AppHost.launch()
        type(login, R.id.input_email, email)
        type(login, R.id.input_password, password)
        return tap(login, R.id.btn_signin)
    }

    /** Signs the seeded rider in; the main screen, with the map, is on top. */
    fun signInRider(): MainActivity = signIn("rider@hello.bike", "ride2026!") as MainActivity
}
