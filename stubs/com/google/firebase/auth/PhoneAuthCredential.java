// Stand-in for Firebase Auth's PhoneAuthCredential: a verification id and the code typed for it.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String verificationId;
    final String code;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        this.code = code;
    }

    @Override
    public String toString() {
        return "PhoneAuthCredential(" + verificationId + ")";
    }
}
