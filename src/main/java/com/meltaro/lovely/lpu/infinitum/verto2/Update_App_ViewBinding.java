/*
 * Connects bt_updateNow in the inflated update view to Update_App.update through a debouncing
 * click listener. unbind removes that listener and drops the view and fragment references.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Update_App_ViewBinding implements Unbinder {
  private Update_App target;

  private View updateNowView;

  @UiThread
  public Update_App_ViewBinding(final Update_App target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no bt_updateNow, so the layout and this binding
    // must stay in step.
    view = Utils.findRequiredView(source, R.id.bt_updateNow, "method 'update'");
    updateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    updateNowView.setOnClickListener(null);
    updateNowView = null;
  }
}
