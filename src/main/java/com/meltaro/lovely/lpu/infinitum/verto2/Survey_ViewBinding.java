/*
 * Binds the Survey form's amount and feedback text fields and its six payment-method checkboxes by
 * id. It sends debounced taps on the submit button to Survey.submitSurvey. Construction fails if
 * any of these views is missing or of the wrong type. unbind nulls all eight fields, removes the
 * submit listener, and throws if the bindings were already cleared.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Survey_ViewBinding implements Unbinder {
  private Survey target;

  /**
   * Kept only so unbind can detach the listener. Survey has no field for the button.
   */
  private View btSubmitView;

  @UiThread
  public Survey_ViewBinding(final Survey target, View source) {
    this.target = target;

    target.rupees = Utils.findRequiredViewAsType(source, R.id.et_rupees, "field 'rupees'", EditText.class);
    target.upi = Utils.findRequiredViewAsType(source, R.id.cb_upi, "field 'upi'", CheckBox.class);
    target.paytm = Utils.findRequiredViewAsType(source, R.id.cb_paytm, "field 'paytm'", CheckBox.class);
    target.bitcoinCash = Utils.findRequiredViewAsType(source, R.id.cb_bitcoin_cash, "field 'bitcoinCash'", CheckBox.class);
    target.ether = Utils.findRequiredViewAsType(source, R.id.cb_ether, "field 'ether'", CheckBox.class);
    target.monero = Utils.findRequiredViewAsType(source, R.id.cb_monero, "field 'monero'", CheckBox.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.cb_bank, "field 'bank'", CheckBox.class);
    target.tellMe = Utils.findRequiredViewAsType(source, R.id.et_tell_me, "field 'tellMe'", EditText.class);
    btSubmitView = Utils.findRequiredView(source, R.id.bt_submit, "method 'submitSurvey'");
    // Repeat clicks are ignored until the main thread has run a re-enable step. A quick double tap
    // therefore starts one submit and shows one dialog, not two.
    btSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submitSurvey();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Survey target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rupees = null;
    target.upi = null;
    target.paytm = null;
    target.bitcoinCash = null;
    target.ether = null;
    target.monero = null;
    target.bank = null;
    target.tellMe = null;

    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
