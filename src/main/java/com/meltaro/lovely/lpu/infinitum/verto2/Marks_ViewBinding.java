/*
 * Sets Marks's recyclerView from the given view tree when constructed and sets it back to null on
 * unbind. The cleared target acts as a guard, so a second unbind throws instead of running again.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds Marks's list of course cards.
 */
public class Marks_ViewBinding implements Unbinder {
  private Marks target;

  @UiThread
  public Marks_ViewBinding(Marks target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType fails with the quoted field name when the id is missing
    // or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Marks target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
