// Stand-in for Firebase Auth's FirebaseAuth: checks phone codes made by PhoneAuthProvider and
// keeps the signed-in user in memory. The uid is derived from the phone number, so it is stable.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String[] pending = PhoneAuthProvider.PENDING.get(credential.verificationId);
        if (pending == null || !pending[1].equals(credential.code)) {
            Log.d("FirebaseAuth", "sign-in failed for verification id " + credential.verificationId);
            return new Task<>(null, new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE", "The verification code is invalid."));
        }
        String uid = UUID.nameUUIDFromBytes(pending[0].getBytes(StandardCharsets.UTF_8)).toString();
        currentUser = new FirebaseUser(uid, pending[0]);
        Log.d("FirebaseAuth", "signed in " + pending[0] + " as " + uid);
        return new Task<>(new AuthResult(currentUser), null);
    }

    public void signOut() {
        Log.d("FirebaseAuth", "signOut");
        currentUser = null;
    }
}
