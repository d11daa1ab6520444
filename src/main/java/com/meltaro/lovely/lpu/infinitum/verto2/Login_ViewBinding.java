/*
 * Wires the Login screen's fields to views found inside a given root view, and sends taps on the
 * two OTP buttons to Login.sendOtp and Login.verifyOtp. The constructor looks up each view by id
 * and assigns it to the target. It also keeps the two clicked views so unbind can later detach
 * their listeners. unbind clears every assignment and can run only once.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Butter Knife View Binding for Login.java
 * Clears all bound views and click listeners on unbind.
 */

public class Login_ViewBinding implements Unbinder {
  private Login target;

  /**
   * Held only so unbind can remove the click listeners; bt_verifyOtp has no field on the target,
   * so this reference is the only way back to it.
   */
  private View sendOtpView;
  private View verifyOtpView;

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_otp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'et_otp'", EditText.class);

    // Send OTP view -> including the container LinearLayout
    View sendOtpView = Utils.findRequiredView(source, R.id.bt_sendOtp, "field 'bt_sendOtp' and method 'sendOtp'");
    target.bt_sendOtp = Utils.castView(sendOtpView, R.id.bt_sendOtp, "field 'bt_sendOtp'", LinearLayout.class);
    this.sendOtpView = sendOtpView;
    // The debouncing listener drops extra taps that arrive right after one is handled, so a double
    // tap does not call sendOtp twice.
    sendOtpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendOtp();
      }
    });

    target.ll_verifyOtp = Utils.findRequiredViewAsType(source, R.id.ll_verifyOtp, "field 'll_verifyOtp'", LinearLayout.class);
    target.ll_sendOtp = Utils.findRequiredViewAsType(source, R.id.ll_sendOtp, "field 'll_sendOtp'", LinearLayout.class);

    // Verify OTP view -> only the click listener is bound
    View verifyOtpView = Utils.findRequiredView(source, R.id.bt_verifyOtp, "method 'verifyOtp'");
    this.verifyOtpView = verifyOtpView;
    verifyOtpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.verifyOtp();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    Login target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mobile = null;
    target.et_otp = null;

    target.bt_sendOtp = null;
    target.ll_verifyOtp = null;
    target.ll_sendOtp = null;

    sendOtpView.setOnClickListener(null);
    sendOtpView = null;

    verifyOtpView.setOnClickListener(null);
    verifyOtpView = null;

  }
}
