/*
 * Fills Vacation_New's @BindView fields from the inflated vacation_new view and wires tv_from_date
 * and tv_to_date clicks to from() and to(). The fragment creates it through ButterKnife.bind in
 * onCreateView and releases it through the returned Unbinder in onDestroyView, where every field
 * is nulled and both listeners are removed.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Vacation_New_ViewBinding implements Unbinder {
  private Vacation_New target;

  private View fromDateView;

  private View toDateView;

  @UiThread
  public Vacation_New_ViewBinding(final Vacation_New target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the stated type, so
    // layout changes must keep these ids and types.
    target.tv_label_from = Utils.findRequiredViewAsType(source, R.id.tv_label_from, "field 'tv_label_from'", TextView.class);
    // One lookup serves both the tv_from field and the click handler. The view is kept in
    // fromDateView so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_from_date, "field 'tv_from' and method 'from'");
    target.tv_from = Utils.castView(view, R.id.tv_from_date, "field 'tv_from'", TextView.class);
    fromDateView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens one dialog, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.from();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_date, "field 'tv_to' and method 'to'");
    target.tv_to = Utils.castView(view, R.id.tv_to_date, "field 'tv_to'", TextView.class);
    toDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.to();
      }
    });
    target.rbg_duration = Utils.findRequiredViewAsType(source, R.id.rbg_duration, "field 'rbg_duration'", RadioGroup.class);
    target.tv_willMiss = Utils.findRequiredViewAsType(source, R.id.tv_willMiss, "field 'tv_willMiss'", TextView.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", TextView.class);
    target.bt_finalize = Utils.findRequiredViewAsType(source, R.id.bt_finalize, "field 'bt_finalize'", LinearLayout.class);
    target.fromHolder = Utils.findRequiredViewAsType(source, R.id.fromHolder, "field 'fromHolder'", LinearLayout.class);
    target.toHolder = Utils.findRequiredViewAsType(source, R.id.toHolder, "field 'toHolder'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    Vacation_New target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_label_from = null;
    target.tv_from = null;
    target.tv_to = null;
    target.rbg_duration = null;
    target.tv_willMiss = null;
    target.et_nickname = null;
    target.bt_finalize = null;
    target.fromHolder = null;
    target.toHolder = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the fragment.
    fromDateView.setOnClickListener(null);
    fromDateView = null;
    toDateView.setOnClickListener(null);
    toDateView = null;
  }
}
