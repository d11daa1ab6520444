// Stand-in for Firebase Auth's PhoneAuthProvider: instead of sending an SMS, it makes a random
// 6-digit code, writes it to the log (tag "PhoneAuthProvider") and keeps it per verification id.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> {phone number, code} */
    static final Map<String, String[]> PENDING = new ConcurrentHashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /**
     * The timeout, unit and activity arguments are ignored here, and no SMS is sent. Firebase may
     * also finish verification on its own (instant verification or automatic code retrieval) and
     * then call onVerificationCompleted. This stub never does that; it only posts onCodeSent or
     * onVerificationFailed.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit,
                                  Activity activity, final OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!phoneNumber.matches("\\+\\d+")) {
            Log.d("PhoneAuthProvider", "invalid phone number " + phoneNumber);
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "Invalid phone number: " + phoneNumber)));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        PENDING.put(verificationId, new String[]{phoneNumber, code});
        Log.d("PhoneAuthProvider", "code for " + phoneNumber + " is " + code);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
