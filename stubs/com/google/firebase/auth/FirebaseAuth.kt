// Stand-in for Firebase Authentication's e-mail sign-in (firebase-auth is not served here).
// Accounts live in memory, seeded from "accounts" in the same JSON data set as the Firestore
// stand-in (system property "firestore.data", by default stubs/firestore-data.json). Sent e-mails
// are not delivered anywhere; openVerificationEmail plays the user clicking the verification link.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File
import java.util.UUID

class FirebaseAuth private constructor() {

    internal class Account(val email: String, val password: String, val uid: String, var verified: Boolean) {
        var verificationSent = false
    }

    private val accounts = mutableMapOf<String, Account>()

    var currentUser: FirebaseUser? = null
        private set

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        if (accounts.containsKey(email))
            return Tasks.forException(FirebaseAuthException("The email address is already in use by another account."))
        val account = Account(email, password, UUID.randomUUID().toString().replace("-", ""), false)
        accounts[email] = account
        return signedIn(account)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val account = accounts[email]
            ?: return Tasks.forException(FirebaseAuthException("There is no user record corresponding to this identifier. The user may have been deleted."))
        if (account.password != password)
            return Tasks.forException(FirebaseAuthException("The password is invalid or the user does not have a password."))
        return signedIn(account)
    }

    private fun signedIn(account: Account): Task<AuthResult> {
        val user = FirebaseUser(account)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (accounts.containsKey(email)) Tasks.forResult(null)
        else Tasks.forException(FirebaseAuthException("There is no user record corresponding to this identifier. The user may have been deleted."))

    /**
     * The user opens the verification e-mail sent to this address and follows its link. False when
     * no such e-mail was sent. The signed-in user sees the change after reload().
     */
    fun openVerificationEmail(email: String): Boolean {
        val account = accounts[email]
        if (account == null || !account.verificationSent) return false
        account.verified = true
        return true
    }

    companion object {
        private var instance: FirebaseAuth? = null

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance ?: FirebaseAuth().also { auth ->
            instance = auth
            val seeds = JSONObject(File(System.getProperty("firestore.data") ?: "stubs/firestore-data.json").readText())
                .getJSONArray("accounts")
            for (i in 0 until seeds.length()) {
                val seed = seeds.getJSONObject(i)
                val email = seed.getString("email")
                auth.accounts[email] = Account(email, seed.getString("password"), seed.getString("uid"), seed.getBoolean("emailVerified"))
            }
        }
    }
}

/** A signed-in account as it was at sign-in or at the last reload(). */
class FirebaseUser internal constructor(private val account: FirebaseAuth.Account) {

    val uid: String
        get() = account.uid

    val email: String
        get() = account.email

    var isEmailVerified: Boolean = account.verified
        private set

    fun sendEmailVerification(): Task<Void> {
        account.verificationSent = true
        return Tasks.forResult(null)
    }

    fun reload(): Task<Void> {
        isEmailVerified = account.verified
        return Tasks.forResult(null)
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuthException(message: String) : Exception(message)
