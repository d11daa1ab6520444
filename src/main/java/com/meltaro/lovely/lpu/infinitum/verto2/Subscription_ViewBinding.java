/*
 * Binds Subscription's tv_due text view by id when constructed, failing if it is absent or not a
 * TextView, and nulls it on unbind. A second unbind finds the target already cleared and throws
 * IllegalStateException.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Subscription_ViewBinding implements Unbinder {
  private Subscription target;

  @UiThread
  public Subscription_ViewBinding(Subscription target, View source) {
    this.target = target;

    target.tv_due = Utils.findRequiredViewAsType(source, R.id.tv_due, "field 'tv_due'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Subscription target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_due = null;
  }
}
