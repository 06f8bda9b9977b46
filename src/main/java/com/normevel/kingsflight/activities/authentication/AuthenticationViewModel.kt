package com.normevel.kingsflight.activities.authentication

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normevel.kingsflight.R
import com.normevel.kingsflight.extensions.awaitTask
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.DataStore
import com.normevel.kingsflight.utils.MyApp
import com.normevel.kingsflight.utils.ethree.EThreeSyncManager
import com.normevel.kingsflight.utils.ethree.EthreeInstance
import com.normevel.kingsflight.utils.v2.ChatRepository
import com.normevel.kingsflight.utils.v2.PhoneNumberFormatter
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.virgilsecurity.android.common.exception.EThreeException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthenticationViewModel : ViewModel() {

    // Required
    private val auth = FirebaseAuth.getInstance()
    private val phoneFormatter = PhoneNumberFormatter()

    // variables
    private var loginJob: Job? = null
    private var phoneNumber: String = ""
    private var storedVerificationId: String = ""
    private var resendToken: ForceResendingToken? = null

    private val encryptionType = MyApp.getAppContext().getString(R.string.encryption_type)
    private fun isE2eEnabled() = encryptionType.equals("E2E", ignoreCase = true)

    // --- UI-state ---
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _errorMessage

    private val _loginSuccess = MutableLiveData<Unit>()
    val loginSuccess: LiveData<Unit> get() = _loginSuccess

    // --- UI-Events ---
    private val _verificationRequests =
        MutableLiveData<Pair<String, PhoneAuthProvider.OnVerificationStateChangedCallbacks>>()

    /** Gibt die Telefonnummer und den Funktions-Callbacks zurück */
    val verificationRequests: LiveData<Pair<String, PhoneAuthProvider.OnVerificationStateChangedCallbacks>>
        get() = _verificationRequests

    private val _codeSentData = MutableLiveData<Bundle>()

    /** Sagt die Aktivity ob der OTP-Screen gezeigt werden muss */
    val codeSentData: LiveData<Bundle> get() = _codeSentData

    /**
     * Überprüft ob alles notwendige initialisiert wurde
     */
    fun isSetupComplete(): Boolean {
        val e2e = if (isE2eEnabled()) AppSettings.isE2eReady() else true
        return ChatRepository.isReady() && e2e
    }

    // ==========================================
    // Auth Callbacks
    // ==========================================
    private val verificationCallbacks =
        object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onCodeSent(verificationId: String, token: ForceResendingToken) {
                super.onCodeSent(verificationId, token)
                storedVerificationId = verificationId

                resendToken = token

                _loading.value = false

                // Tell the UI that the code was sent to this number.
                _codeSentData.value = bundleOf("phone" to phoneNumber)
            }

            override fun onVerificationCompleted(authCredential: PhoneAuthCredential) {
                login(authCredential)
            }

            override fun onVerificationFailed(e: FirebaseException) {
                _loading.value = false

                _errorMessage.value =
                    if (e is FirebaseAuthException) {
                        AuthErrorMapper
                            .fromException(e)
                            .message
                    } else {
                        e.localizedMessage
                    }
            }
        }

    /**
     * Meldet den Benutzer mithilfe der Firebase Anmeldeinformationen an und speichert die ID
     */
    private fun login(credential: AuthCredential) {
        _loading.value = true
        loginJob =
            viewModelScope.launch {
                try {
                    // Signing in with Firebase and get auth result
                    val authResult = auth.signInWithCredential(credential).awaitTask()

                    val user = authResult.user!!
                    val userId = user.uid

                    ChatRepository().saveUser(userId)
                    AppSettings.setSignedIn(true)
                    val dataStore = DataStore.getInstance()
                    val userChanged = dataStore.isUserChanged(userId)
                    if (userChanged) {
                        dataStore.clear()
                    }

                    if (isE2eEnabled()) {
                        // Initialize Virgil off the main thread
                        withContext(Dispatchers.IO) {
                            // Call the async function and wait for the result
                            val ethree = EthreeInstance.initialize(this, userId).await()

                            // Cleanup if the user just switched logins
                            if (userChanged) {
                                ethree.cleanup()
                            }

                            // Setup synchronization
                            EThreeSyncManager.startSync(ethree, this)
                        }
                        AppSettings.setRegistered(true)
                    }

                    _loading.value = false
                    _loginSuccess.value = Unit
                } catch (e: Exception) {
                    _loading.value = false
                    if (e is EThreeException &&
                        e.description ==
                        EThreeException.Description.USER_IS_ALREADY_REGISTERED
                    ) {
                        // An already registered Virgil user counts as a successful login.
                        AppSettings.setRegistered(true)
                        _loginSuccess.value = Unit
                    } else if (e !is CancellationException) {
                        // a cancelled login ends quietly
                        _errorMessage.value =
                            if (e is FirebaseAuthInvalidCredentialsException) {
                                MyApp.getAppContext().getString(R.string.invalid_verification_code)
                            } else {
                                MyApp.getAppContext().getString(R.string.unknown_error)
                            }
                    }
                }
            }
    }

    fun verifyCode(code: String) {
        val credential = PhoneAuthProvider.getCredential(storedVerificationId, code)
        login(credential)
    }

    /**
     * Sends a verification code to the provided phone number for authentication.
     *
     * The method attempts to format the given phone number using the provided
     * country code. If the number is valid, it triggers the verification
     * request, which continues the authentication flow.
     *
     * @param phoneNumber The phone number entered by the user.
     * @param countryCode The country code associated with the number.
     */
    fun sendCode(
        phoneNumber: String,
        countryCode: String,
    ) {
        // Update state
        _loading.value = true
        // Format the phone number
        val formatted =
            phoneFormatter.format(
                phoneNumber,
                countryCode,
            )
        if (formatted != null) {
            // Save the formatted phone number
            this.phoneNumber = formatted

            // Dieses LiveData feuert, sobald sendCode() einen Event-Wert setzt.
            _verificationRequests.value = Pair(formatted, verificationCallbacks)
        } else {
            _loading.value = false
            _errorMessage.value = MyApp.getAppContext().getString(R.string.invalid_phone_number)
        }
    }

    /**
     * Bricht eine laufende Anmeldung ab.
     */
    fun cancelLogin() {
        loginJob?.cancel()
    }
}
