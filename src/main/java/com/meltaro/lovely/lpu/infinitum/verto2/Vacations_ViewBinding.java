/*
 * Connects bt_newPlan in the vacations layout to Vacations.newPlan through a debouncing click
 * listener. unbind removes the listener and drops both references.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Vacations_ViewBinding implements Unbinder {
  private Vacations target;

  private View newPlanView;

  @UiThread
  public Vacations_ViewBinding(final Vacations target, View source) {
    this.target = target;

    View view;
    // This throws if the layout lacks bt_newPlan.
    view = Utils.findRequiredView(source, R.id.bt_newPlan, "method 'newPlan'");
    newPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newPlan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    newPlanView.setOnClickListener(null);
    newPlanView = null;
  }
}
