/*
 * Stand-in for com.google.firebase:firebase-auth (phone sign-in), which no registry here serves.
 * A plain sign-in stand-in with only the members the app calls: verifyPhoneNumber "sends" a
 * six-digit code that nobody receives (only a test's own call reads it, see sentCode), and
 * signInWithCredential succeeds with that code and fails with
 * FirebaseAuthInvalidCredentialsException otherwise. A phone number always signs in as the same
 * user, whose uid the backend stand-in can check (uidOf).
 */
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.TimeUnit

class FirebaseAuth private constructor() {
    /** No SMS text is written here, so the language goes nowhere. */
    fun setLanguageCode(code: String) {}

    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> {
        val phoneAndCode = PhoneAuthProvider.sent[credential.verificationId]
        if (phoneAndCode == null || phoneAndCode.second != credential.smsCode)
            return Tasks.forException(FirebaseAuthInvalidCredentialsException("The SMS verification code is invalid"))
        PhoneAuthProvider.sent.remove(credential.verificationId)
        return Tasks.forResult(AuthResult(FirebaseUser(uidOf(phoneAndCode.first))))
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance

        /** The uid that a phone number ("+" and digits) signs in as. */
        internal fun uidOf(phoneNumber: String) = UUID.nameUUIDFromBytes(phoneNumber.toByteArray()).toString()
    }
}

class AuthResult(val user: FirebaseUser?)

class FirebaseUser(val uid: String)

class PhoneAuthCredential(val verificationId: String, val smsCode: String?)

class FirebaseAuthInvalidCredentialsException(message: String) : FirebaseException(message)

class PhoneAuthOptions private constructor(
    val phoneNumber: String,
    val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks
) {
    class Builder internal constructor() {
        private var phoneNumber: String? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }
        /**
         * The timeout and activity are ignored in this stub, so no code expires; Firebase uses
         * them for auto-retrieval.
         */
        fun setTimeout(timeout: Long, unit: TimeUnit) = this
        fun setActivity(activity: Activity) = this
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }
        fun build() = PhoneAuthOptions(requireNotNull(phoneNumber) { "phone number is required" }, requireNotNull(callbacks) { "callbacks are required" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder()
    }
}

object PhoneAuthProvider {
    /** verificationId -> (phone number, code) of each code "sent" and not yet used. */
    internal val sent = LinkedHashMap<String, Pair<String, String>>()
    private val random = SecureRandom()

    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
    }

    class ForceResendingToken internal constructor()

    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val callbacks = options.callbacks
        val valid = Regex("\\+[1-9][0-9]{6,14}").matches(options.phoneNumber)
        val verificationId = UUID.randomUUID().toString()
        if (valid) sent[verificationId] = options.phoneNumber to String.format("%06d", random.nextInt(1000000))
        /**
         * Unlike Firebase on Android, onVerificationCompleted is never called, so a code must
         * always be typed in.
         */
        Handler(Looper.getMainLooper()).post {
            if (valid) callbacks.onCodeSent(verificationId, ForceResendingToken())
            else callbacks.onVerificationFailed(FirebaseAuthInvalidCredentialsException("The format of the phone number provided is incorrect"))
        }
    }

    @JvmStatic
    fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode)

    /** For tests only (the app never calls it): the last code "sent" to phoneNumber ("+" and digits), as its owner would read it. */
    internal fun sentCode(phoneNumber: String) = sent.values.lastOrNull { it.first == phoneNumber }?.second

    /** For tests only: forgets every code sent. */
    internal fun reset() = sent.clear()
}
