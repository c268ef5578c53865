/*
 * Drives sign-in, sign-up, email verification and the app-level login by keeping three status
 * flags (authenticated, verified, logged in) as LiveData and reacting when they change. start()
 * sends a user who is already logged in to the main screen, or starts the app login for a user who
 * is authenticated and verified, and then attaches the logged observer. That observer attaches the
 * authenticated observer, which in turn attaches the verified observer. Each observer calls
 * manageAuthenticationScreens, which navigates only when the flags differ from the snapshot saved
 * in currentState. stopMonitoringLoggedStatus detaches all three observers once login completes or
 * the model is cleared.
 */
package bike.x.viewmodels

import android.app.Application
import android.view.View
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import bike.x.R
import bike.x.models.data.User
import bike.x.platform.AndroidNavigationMPP
import bike.x.platform.Instance
import bike.x.service.AndroidUserAuthService
import bike.x.service.ServiceInstanceHelper
import bike.x.service.UserService

/*
This viewModel should show:

* unverified user screen when user is signed in but is not yet verified
* loading indicator when logging in or when refreshing user status
* fallback to login screen when not logged in
 */

/* This is the main and more complex viewModel, which estabilishes the
 * flow that is necessary to get the user available and the login or verification flow.
 *
 * The logic is:
 * - Only logged in users are allowed.
 * - To be logged in, the user needs to be verified inside the auth system.
 * - After auth is ok, the user need to be properly logged-in in the app's Firestore
 * - After the user is properly logged in, a background loading workflow starts to load all the
 *   necessary data, which is >> out of the scope of this viewModel <<.
 */
open class AndroidAuthenticationViewModel(
    application: Application
) : AndroidValidatorViewModel(
    application
) {

    /**
     * The INDEX_* values are the positions of the authenticated, verified and logged flags inside
     * currentState.
     */
    companion object{

        private const val LOG_TAG = "AndroidAuthVM"
        /**
         * Minimum password length checked on sign-in, and on sign-up through validateLoginFields.
         */
        private const val PASSW_MIN_LENGTH = 8

        // State representation values
        const val INDEX_AUTHENTICATED_VALUE = 0
        const val INDEX_VERIFIED_VALUE = 1
        const val INDEX_LOGGED_VALUE = 2
        
    }

    /**
     * Used as AndroidNavigationMPP because the screen calls below (showMain,
     * showUnverifiedUserScreen, openLoginTabs) are made on that type.
     */
    val navigation = Instance.get().navigation as AndroidNavigationMPP
    val userService: UserService = ServiceInstanceHelper.get().userServiceInstance
    val userAuthService = AndroidUserAuthService()


    /////////////
    // state of logged, waiting, error etc

    val userLoggedIn = MutableLiveData<Boolean>().apply {
        // The three flags are read from the services at construction, so start() can pick the
        // first screen without waiting for a callback.
        value = userService.isLoggedIn
    }

    // auth signed-in status
    val userAuthenticated = MutableLiveData<Boolean>().apply {
        value = userAuthService.isSignedIn()
    }

    // general verified status
    val userVerified = MutableLiveData<Boolean>().apply {
        value = userAuthService.isVerified()
    }

    /**
     * loading is raised while a service call is pending and lowered on success or by
     * showErrorMessage. loggingIn stays true from the start of the app login until it fails, which
     * holds back screen changes in the meantime. emailSent records a verification request and is
     * reset when the unverified screen is shown.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val loggingIn = MutableLiveData<Boolean>().apply { value = false }
    val emailSent = MutableLiveData<Boolean>().apply { value = false }

    /////////////
    // login fields

    //email vallidation done in parent class

    /////////////
    // actions and transitions / state reactions

    // should consider these states:

    //* (authentication off / on)
    //* verified unverified
    //* logging in
    //* success / error



    open val stateObserverLogged: Observer<Boolean?> = object  : Observer<Boolean?> {
        // It is registered with observeForever, so it fires at once with the current value.
        override fun onChanged(isLoggedIn: Boolean?) {

            // Once logged in, the auth flag no longer matters, so this observer detaches it and
            // then itself. While logged out it attaches the auth observer; LiveData ignores adding
            // the same instance again.
            if (isLoggedIn!!) {
                if (userAuthenticated.hasObservers()) {
                    userAuthenticated.removeObserver(stateObserverAuthenticated)
                }
                userLoggedIn.removeObserver(this)
            } else {
                userAuthenticated.observeForever(stateObserverAuthenticated)
            }
            manageAuthenticationScreens()
        }
    }

    val stateObserverAuthenticated: Observer<Boolean?> = object  : Observer<Boolean?> {
        override fun onChanged(isAuthenticated: Boolean?) {

            // The verified observer is attached only after authentication, because verification
            // has no meaning for a user who is signed out.
            if (isAuthenticated!!) {
                userVerified.observeForever(stateObserverVerified)
            }
            // After the app login, stateObserverLogged has already routed the screens, so routing
            // here is skipped.
            if (!userLoggedIn.value!!) {
                manageAuthenticationScreens()
            }

        }
    }


    val stateObserverVerified: Observer<Boolean?> = object  : Observer<Boolean?> {
        override fun onChanged(isVerified: Boolean?) {
            // It stops listening once verified; later changes reach the screens through the other
            // observers.
            if (isVerified!!) {
                userVerified.removeObserver(this)
            }
            // An unauthenticated user is routed by the authenticated observer instead.
            if (userAuthenticated.value!!) {
                manageAuthenticationScreens()
            }
        }
    }


    /**
     * The logged observer is attached last, so its immediate callback already sees the outcome of
     * any login started here.
     */
    open fun start() {
        // logged status
        if (userLoggedIn.value!!) {
            navigation.showMain()
        } else if (userAuthenticated.value!! && userVerified.value!!) {
            handleFireStoreAutoLogin()
        }
        monitorLoggedStatus()
    }



    fun onSignInPressed(email: String?, passw: String?) {

        val emailT = email?.trim()
        val passwT = passw?.trim()

        if (validateLoginFields(emailT, passwT) && emailT != null && passwT != null) {
            loading.postValue(true)
            userAuthService.signIn(emailT, passwT, ::handleLoginAttempt)
        }

    }

    private fun validateLoginFields(emailValue: String?, passwordValue: String?): Boolean {

        // A null email fails validation. validateEmail and validateFieldFilled come from the
        // parent validator.
        val emailValidated = if (emailValue != null) validateEmail(emailValue) else false
        val passwFilled = validateFieldFilled(passwordValue, PASSW_MIN_LENGTH)

        var errorMsg: String?

        when {
            // The checks run in order and only the first failure is shown. An empty email together
            // with a short password gives just the email message.
            !emailValidated -> {
                errorMsg = getString(R.string.login_validation_no_email)
            }
            !passwFilled -> {
                errorMsg = getString(R.string.login_validation_no_passw)
            }
            else -> {
                errorMsg = null
            }

        }

        if (errorMsg != null) {
            showErrorMessage(errorMsg)
        }

        return (emailValidated && passwFilled)
    }

    private fun validateSignUpFields(emailValue: String?,
                                     passwordValue: String?,
                                     passwordCheckValue: String?): Boolean {

        val validationOk = validateLoginFields(emailValue, passwordValue)

        // A match needs a non-empty check value equal to the password, both already trimmed by
        // onSignUpPressed.
        val matchPassw =
            (passwordCheckValue != null &&
                    passwordCheckValue.isNotEmpty() &&
                    passwordCheckValue == passwordValue)


        // A mismatch is reported only when the login checks passed, so the user sees a single
        // message, reusing the password text.
        if (validationOk && !matchPassw) {
            val errorMsg = getString(R.string.login_validation_no_passw)
            showErrorMessage(errorMsg)
        }

        return (validationOk && matchPassw)
    }

    fun onSignUpPressed(email: String?, passw: String?, passwCheck: String?) {
        val emailT = email?.trim()
        val passwT = passw?.trim()
        val passwCheckT = passwCheck?.trim()

        val signUpOk = validateSignUpFields(emailT, passwT, passwCheckT)

        // passwT cannot be null here because matchPassw required it to equal a non-null check
        // value.
        if (signUpOk && emailT != null) {
            loading.postValue(true)
            userAuthService.create(emailT, passwT!!, ::handleSignUpAttempt)
        }
    }

    /**
     * It sends the verification email without a toast (no view), then shares the login handling,
     * so a new unverified user ends on the unverified screen.
     */
    private fun handleSignUpAttempt(user: User?, error: Error?) {
        if (user != null) {
            sendEmailToVerifyUser(null)
        }
        handleLoginAttempt(user, error)
    }

    private fun handleLoginAttempt(user: User?, error: Error?) {

        if (error == null) {
            if (user != null) {

                // It is set synchronously, so the check below reads the new value. postValue would
                // still hold the old one at that point.
                userVerified.value = user.isEmailVerified

                userAuthenticated.postValue(true)
                if (userVerified.value!!) {
                    handleFireStoreAutoLogin()
                } else {
                    // just stops loading prompt since user email hasn't been verified yet
                    loading.postValue(false)
                }
            }
        } else {
            // The overridden showErrorMessage also clears loading.
            showErrorMessage(error.message!!)
        }
    }

    /**
     * loggingIn is raised before the login starts, so manageAuthenticationScreens makes no
     * intermediate navigation until changeUser reports back.
     */
    private fun handleFireStoreAutoLogin() {
        loading.postValue(true)
        loggingIn.postValue(true)
        onUserAuthenticated()
    }

    private fun onUserAuthenticated() {

        val userId = userAuthService.userId()

        if (userId != null) {

            // On success, the logged flag fires stateObserverLogged, and completeAuthentication
            // lets routing pass even though loggingIn remains true.
            userService.changeUser(
                userId,
                {
                    loading.postValue(false)
                    userLoggedIn.postValue(true)
                }, { e ->
                    showErrorMessage(e?.message!!)
                    userLoggedIn.postValue(false)
                    loggingIn.postValue(false)
                }
            )
        }
    }


    /**
     * v is null when called from sign-up; the toast needs a view for its context.
     */
    fun sendEmailToVerifyUser(v: View?) {
        userAuthService.sendVerificationEmail()

        if (v != null) {
            Toast.makeText(v.context, getString(R.string.sign_up_check_email_toast), Toast.LENGTH_SHORT).show()
        }
        emailSent.postValue(true)
    }



    fun onRefreshUserPressed() {
        loading.postValue(true)
        // The callback receives the new verified status. The signed-in state is checked again
        // because a refresh can change it.
        userAuthService.refreshUser { verified ->

            // (receives the new verified status)

            if (userAuthenticated.value!! != userAuthService.isSignedIn()) {
                userAuthenticated.postValue(userAuthService.isSignedIn())
            }

            userVerified.postValue(verified)

            // try to log the user in once verified; that login ends the loading itself
            if (verified && userAuthService.userId() != null) {
                handleFireStoreAutoLogin()
            } else {
                loading.postValue(false)
            }
        }
    }

    /**
     * It ends both the auth session and the app user, then resets all three flags.
     */
    fun onLogoutPressed() {
        userAuthService.signOut()
        userService.logOut()
        userLoggedIn.postValue(false)
        userAuthenticated.postValue(false)
        userVerified.postValue(false)
    }

    /**
     * Any error shown through this model also ends the loading state.
     */
    override fun showErrorMessage(error: String) {
        loading.postValue(false)
        super.showErrorMessage(error)
    }


    /**
     * Snapshot of the state last routed. It starts as nulls, so the first comparison always
     * differs.
     */
    var currentState: MutableList<Boolean?> = mutableListOf(null, null, null)

    protected fun isDifferentState(authenticated: Boolean, verified: Boolean, logged: Boolean): Boolean {
        // If any flag differs from the snapshot, the state counts as new. With a snapshot
        // (true,false,false), the input (true,true,false) returns true.
        val stateNotSaved = (authenticated != currentState[INDEX_AUTHENTICATED_VALUE] ||
                verified != currentState[INDEX_VERIFIED_VALUE] ||
                logged != currentState[INDEX_LOGGED_VALUE])

        return stateNotSaved
    }
    protected open fun isDifferentState(): Boolean {
        val authenticated = userAuthenticated.value!!
        val verified = userVerified.value!!
        val logged = userLoggedIn.value!!

        return isDifferentState(authenticated, verified, logged)
    }


    protected fun saveNewState() {

        // The order matches the INDEX_* constants.
        val newList = listOf(
            userAuthenticated.value!!,
            userVerified.value!!,
            userLoggedIn.value!!
        )
        currentState = newList.toMutableList()
    }


    protected open fun manageAuthenticationScreens() {

        // Routing to main requires both logged in and verified; the auth flag is not checked.
        val completeAuthentication = (userLoggedIn.value == true && userVerified.value == true)

        // While the app login runs (loggingIn true), states such as (true,true,false) are skipped
        // until login succeeds or fails.
        if (isDifferentState() && (loggingIn.value == false || completeAuthentication)) {


            if (completeAuthentication) {
                stopMonitoringLoggedStatus()
                navigation.showMain()
            } else {
                if (userAuthenticated.value!!) {
                    if (!userVerified.value!!) {

                        // It is reset so the unverified screen starts without a sent-email state.
                        emailSent.postValue(false)
                        navigation.showUnverifiedUserScreen()
                    } else {
                        // Authenticated and verified but not yet logged in returns to the login
                        // tabs.
                        navigation.openLoginTabs()
                    }
                } else {
                    navigation.openLoginTabs()
                }

            }

            // The snapshot is saved only after navigating, so repeated identical states do not
            // navigate again.
            saveNewState()
        }
    }



    protected open fun monitorLoggedStatus() {
        userLoggedIn.observeForever(stateObserverLogged)
    }


    protected fun stopMonitoringLoggedStatus() {

        // hasObservers checks for any observer, not this one; the removals only detach these three
        // instances.
        if (userLoggedIn.hasObservers()) {
            userLoggedIn.removeObserver(stateObserverLogged)
        }
        if (userAuthenticated.hasObservers()) {
            userAuthenticated.removeObserver(stateObserverAuthenticated)
        }
        if (userVerified.hasObservers()) {
            userVerified.removeObserver(stateObserverVerified)
        }
    }

    /**
     * Values are set directly because onCleared runs on the main thread. The observeForever
     * registrations are removed because they are not tied to a lifecycle.
     */
    override fun onCleared() {
        loggingIn.value = false
        loading.value = false
        stopMonitoringLoggedStatus()
        super.onCleared()
    }


}
