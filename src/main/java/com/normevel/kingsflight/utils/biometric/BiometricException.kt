package com.normevel.kingsflight.utils.biometric

/**
 * The biometric prompt ended with an error; errorCode is one of BiometricPrompt's ERROR_ codes.
 */
class BiometricException(val errorCode: Int, val displayMessage: String) : Exception(displayMessage)
