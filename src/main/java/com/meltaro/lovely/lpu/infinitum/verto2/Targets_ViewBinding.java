/*
 * Binds the Targets screen: stores its RecyclerView and makes the save button call btSave, with
 * quick repeated clicks filtered by DebouncingOnClickListener; unbind reverses both.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Targets_ViewBinding implements Unbinder {
  private Targets target;

  /**
   * Kept only so unbind can detach the click listener from the button.
   */
  private View btSaveView;

  @UiThread
  public Targets_ViewBinding(final Targets target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'btSave'");
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Targets target = this.target;
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    btSaveView.setOnClickListener(null);
    btSaveView = null;
  }
}
