/*
 * Wraps Firebase email and password authentication. create and signIn run asynchronously; on
 * success they record the Firebase uid with the analytics service, cache a User built from the
 * Firebase user and pass it to the callback. On failure they clear the analytics id and pass an
 * Error taken from the task exception. The remaining queries read the live Firebase current user
 * rather than the cached User.
 */
package bike.x.service

import bike.x.models.data.User
import bike.x.platform.Instance

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

class AndroidUserAuthService {

    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * Assigned only on a successful create or signIn; signOut and the other methods leave it
     * unchanged.
     */
    var currentUser: User? = null
        private set


    fun create(email: String, password: String, callback: (User?, Error?) -> Unit) {
        auth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Instance.get().analyticsService.setUserId(auth.currentUser!!.uid)
                    currentUser = createUserFromFirebaseUser(auth.currentUser!!)
                    callback(currentUser, null)
                } else {
                    Instance.get().analyticsService.setUserId(null)
                    callback(null, task.getError())
                }
            }
    }

    fun signIn(email: String, password: String, callback: (User?, Error?) -> Unit) {
        auth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Instance.get().analyticsService.setUserId(auth.currentUser!!.uid)
                    currentUser = createUserFromFirebaseUser(auth.currentUser!!)
                    callback(currentUser, null)
                } else {
                    Instance.get().analyticsService.setUserId(null)
                    callback(null, task.getError())
                }
            }
    }

    fun sendVerificationEmail() {
        auth.currentUser?.sendEmailVerification()
    }

    fun isSignedIn(): Boolean {
        val user = auth.currentUser
        // Every call also syncs the analytics user id with the current Firebase user, or null when
        // signed out.
        Instance.get().analyticsService.setUserId(user?.uid)
        return user != null
    }

    fun isVerified(): Boolean {
        // isSignedIn runs first, so the !! is reached only when a user exists.
        return isSignedIn() && auth.currentUser!!.isEmailVerified
    }

    fun signOut() {
        auth.signOut()
        Instance.get().analyticsService.setUserId(null)
    }

    fun userId(): String? {
        return auth.currentUser?.uid
    }

    fun refreshUser(completion: (Boolean) -> Unit) {
        // reload fetches fresh profile data, so a verification completed elsewhere shows up; with
        // nobody signed in the completion is never called.
        auth.currentUser?.reload()?.addOnCompleteListener {
            completion(auth.currentUser?.isEmailVerified ?: false)
        }
    }

    fun resetUserPassword(email: String) {
        auth.sendPasswordResetEmail(email)
    }

    private fun createUserFromFirebaseUser(fbUser: FirebaseUser): User {
        val userData: MutableMap<String, Any?> = mutableMapOf(
            "isEmailVerified" to fbUser.isEmailVerified,
            "email" to fbUser.email
        )

        // The data map holds isEmailVerified and email as of this moment and is not updated by
        // refreshUser.
        return User(id = fbUser.uid, userData)
    }

    fun getEmail() : String? {
        return auth.currentUser?.email
    }
}

/**
 * A task with no exception, or one whose message is null, gives null, so a failed create or signIn
 * can report (null, null).
 */
fun <T> Task<T>.getError(): Error? {
    return if (exception?.message != null) {
        Error(exception!!.message!!)
    } else {
        null
    }
}
