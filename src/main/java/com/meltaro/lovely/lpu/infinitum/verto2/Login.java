/*
 * Signs the user in by phone number with Firebase Auth. sendOtp checks the number's length,
 * prefixes +91 and asks Firebase to verify it. Firebase may complete verification by itself and
 * pass a credential straight to breakIn, or send a code, after which the send layout is swapped
 * for the OTP entry layout. verifyOtp builds a credential from the typed code and the stored
 * verification id and also ends in breakIn, which signs in, logs analytics, and then opens the
 * splash fragment or shows an error. The progress dialog and the verification id are shared across
 * these steps, so verifyOtp depends on onCodeSent having run.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.TimeUnit;

public class Login extends Fragment {

    private Unbinder unbinder;
    private Activity activity;
    @BindView(R.id.bt_sendOtp)
    LinearLayout bt_sendOtp;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_otp)
    EditText et_otp;
    @BindView(R.id.ll_verifyOtp)
    LinearLayout ll_verifyOtp;
    @BindView(R.id.ll_sendOtp)
    LinearLayout ll_sendOtp;
    /**
     * Replaced at each step that shows a dialog, so each step must dismiss its own dialog before
     * the next one is shown.
     */
    private ProgressDialog progress;
    /**
     * Null until onCodeSent stores it.
     */
    private String mVerificationId;
    private PhoneAuthProvider.ForceResendingToken mResendToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, view);
        // Subscribes this install to the "verto" messaging topic and records the screen under the
        // class's simple name.
        FirebaseMessaging.getInstance().subscribeToTopic("verto");
        FirebaseAnalytics trigger = FirebaseAnalytics.getInstance(activity);
        trigger.setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());
        lockDrawer();
        return view;
    }

    private void lockDrawer() {
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @OnClick(R.id.bt_sendOtp)
    public void sendOtp() {
        String mobile = et_mobile.getText().toString();
        // Only the length is checked: "98765" is rejected, while any ten characters are accepted
        // and sent as "+91" followed by them.
        if (mobile.isEmpty() || mobile.length() != 10) {
            Toast.makeText(activity, "This ain't no valid Mobile Number", Toast.LENGTH_LONG).show();
            return;
        }
        // Disabled so a second send cannot start while one is running. A failure turns it back on.
        bt_sendOtp.setClickable(false);

        progress = ProgressDialog.show(activity, "", "Sending OTP...", true);
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + mobile, 60, TimeUnit.SECONDS, activity,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        Logger.log("onVerificationCompleted:" + credential);
                        // The sending dialog is dismissed first because breakIn assigns a new
                        // dialog to progress, which would leave this one unreachable and still on
                        // screen.
                        progress.dismiss();
                        breakIn(credential);
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        Log.w(Logger.getTAG(), "onVerificationFailed", e);
                        // A malformed number gets a fixed message; other failures show Firebase's
                        // own message, and a quota error is also logged.
                        if (e instanceof FirebaseAuthInvalidCredentialsException) {
                            Toast.makeText(activity, "Invalid Mobile Number", Toast.LENGTH_LONG).show();
                        } else {
                            if (e instanceof FirebaseTooManyRequestsException) {
                                Logger.log("Ran out of SMS Quota");
                            }
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Re-enabling the button lets the user try again after any failure.
                        bt_sendOtp.setClickable(true);
                        progress.dismiss();
                    }

                    @Override
                    public void onCodeSent(String verificationId,
                                           PhoneAuthProvider.ForceResendingToken token) {
                        Logger.log("onCodeSent:" + verificationId);
                        // The button stays unclickable here because its layout is hidden next.
                        mVerificationId = verificationId;
                        mResendToken = token;
                        progress.dismiss();
                        verificationCodeSent();
                    }
                });
    }

    @OnClick(R.id.bt_verifyOtp)
    public void verifyOtp() {
        String otp = et_otp.getText().toString();
        // Only emptiness is checked; a wrong code is caught at sign-in and shown as "Invalid OTP".
        if (otp.isEmpty()) {
            Toast.makeText(activity, "This ain't no valid OTP", Toast.LENGTH_LONG).show();
            return;
        }
        // The OTP field is shown only after onCodeSent, which is what puts a value in
        // mVerificationId.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, otp);
        breakIn(credential);
    }

    private void verificationCodeSent() {
        // GONE removes the send layout from the screen, so only OTP entry remains.
        ll_sendOtp.setVisibility(View.GONE);
        ll_verifyOtp.setVisibility(View.VISIBLE);
    }

    private void breakIn(PhoneAuthCredential credential) {
        // Reached both from automatic verification and from a typed OTP.
        progress = ProgressDialog.show(activity, "", "Verifying...", true);
        // The listener is scoped to activity, so it is removed if the activity stops and then does
        // not run.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, move on to the splash screen
                            Logger.log("signInWithCredential:success");
                            task.getResult().getUser();
                            // The success event is logged without parameters.
                            FirebaseAnalytics trigger = FirebaseAnalytics.getInstance(activity);
                            trigger.logEvent(Analytics.LOGIN_SUCCESS, null);
                            progress.dismiss();
                            ((Master) activity).goToFragment(Master.FRAGMENT_SPLASH);
                        } else {
                            Log.w(Logger.getTAG(), "signInWithCredential:failure", task.getException());

                            // Invalid-credential failures are logged as an event and shown as
                            // "Invalid OTP"; other failures show their own message.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                Bundle bundle = new Bundle();
                                bundle.putString(Analytics.LOGIN_FAIL_MESSAGE, task.getException().getMessage());
                                FirebaseAnalytics trigger = FirebaseAnalytics.getInstance(activity);
                                trigger.logEvent(Analytics.LOGIN_FAIL, bundle);
                                progress.dismiss();
                                Toast.makeText(activity, "Invalid OTP", Toast.LENGTH_LONG).show();
                            } else {
                                progress.dismiss();
                                Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views and activity is cleared, so the fragment holds neither
        // once its view is gone.
        super.onDestroyView();
        unbinder.unbind();
        activity = null;
    }
}
