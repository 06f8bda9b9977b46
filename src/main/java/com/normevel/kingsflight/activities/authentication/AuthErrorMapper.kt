/*
 * Maps a sign-in exception's error code to a string read from the app context. An invalid phone
 * number and an invalid code each get their own text, and any other code gets the unknown error
 * text.
 */
package com.normevel.kingsflight.activities.authentication

import com.google.firebase.auth.FirebaseAuthException
import com.normevel.kingsflight.R
import com.normevel.kingsflight.utils.MyApp

/**
 * Turns a sign-in error into the text that the user sees.
 */
object AuthErrorMapper {
    class AuthError(val message: String)

    fun fromException(e: FirebaseAuthException): AuthError = AuthError(
        MyApp.getAppContext().getString(
            when (e.errorCode) {
                "ERROR_INVALID_PHONE_NUMBER" -> R.string.invalid_phone_number
                "ERROR_INVALID_VERIFICATION_CODE" -> R.string.invalid_verification_code
                else -> R.string.unknown_error
            }
        )
    )
}
