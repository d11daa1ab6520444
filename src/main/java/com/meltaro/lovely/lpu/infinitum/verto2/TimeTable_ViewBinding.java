/*
 * Binds the TimeTable fragment: stores its RecyclerView and day spinner, and makes the sync icon
 * call triggerSync with quick repeated taps filtered by DebouncingOnClickListener. unbind clears
 * both fields and detaches the listener.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimeTable_ViewBinding implements Unbinder {
  private TimeTable target;

  /**
   * Kept only so unbind can remove the click listener from the icon.
   */
  private View icSyncView;

  @UiThread
  public TimeTable_ViewBinding(final TimeTable target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.daySpinner = Utils.findRequiredViewAsType(source, R.id.sp_day, "field 'daySpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.ic_sync, "method 'triggerSync'");
    icSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.triggerSync();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeTable target = this.target;
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.daySpinner = null;

    icSyncView.setOnClickListener(null);
    icSyncView = null;
  }
}
