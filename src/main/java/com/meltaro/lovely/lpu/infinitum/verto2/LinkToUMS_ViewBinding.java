/*
 * Connects LinkToUMS to its inflated layout. The constructor fills the ten form fields by id and
 * attaches debouncing click listeners to the proceed, policy and logout buttons, which call
 * proceed(), openPolicy() and logout(). ButterKnife.bind in LinkToUMS.onCreateView creates this
 * object, and LinkToUMS.onDestroyView calls unbind(), which detaches the listeners and throws if
 * called twice.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LinkToUMS_ViewBinding implements Unbinder {
  private LinkToUMS target;

  private View proceedView;

  private View policyView;

  private View logoutView;

  @UiThread
  public LinkToUMS_ViewBinding(final LinkToUMS target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, so a layout missing
    // any of these views fails at bind time.
    target.regno = Utils.findRequiredViewAsType(source, R.id.et_regno, "field 'regno'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    target.passwordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'passwordConfirm'", EditText.class);
    target.shortName = Utils.findRequiredViewAsType(source, R.id.et_short_name, "field 'shortName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'email'", EditText.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'female'", RadioButton.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'male'", RadioButton.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'other'", RadioButton.class);
    target.termsAndConditions = Utils.findRequiredViewAsType(source, R.id.cb_terms_and_conditions, "field 'termsAndConditions'", CheckBox.class);
    target.serverPolicy = Utils.findRequiredViewAsType(source, R.id.cb_server_respect, "field 'serverPolicy'", CheckBox.class);
    // The buttons have no field in LinkToUMS, so only the view is kept here, for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_proceed, "method 'proceed'");
    proceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceed();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_policy, "method 'openPolicy'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkToUMS target = this.target;
    // A second unbind() throws, since target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regno = null;
    target.password = null;
    target.passwordConfirm = null;
    target.shortName = null;
    target.email = null;
    target.female = null;
    target.male = null;
    target.other = null;
    target.termsAndConditions = null;
    target.serverPolicy = null;

    // Detaching the listeners drops the references to target that the anonymous listeners hold.
    proceedView.setOnClickListener(null);
    proceedView = null;
    policyView.setOnClickListener(null);
    policyView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
