package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the Attendance screen's views into the Attendance fragment's fields and wires its clicks.
 * bt_targets and ic_targets both call btTargets, while ic_sync and bt_sync both call triggerSync.
 * The constructor resolves every view from source and throws if a required id is missing or has
 * the wrong type. Each clickable view is kept in a field so that unbind can later detach its
 * listener. unbind clears the target first, so a second call throws instead of repeating the work.
 */
public class Attendance_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the already-cleared flag.
   */
  private Attendance target;

  private View btTargetsClick;

  private View icTargetsClick;

  private View icSyncClick;

  private View btSyncClick;

  @UiThread
  public Attendance_ViewBinding(final Attendance target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The same bt_targets view is both a field and a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.bt_targets, "field 'btTargets' and method 'btTargets'");
    target.btTargets = Utils.castView(view, R.id.bt_targets, "field 'btTargets'", LinearLayout.class);
    btTargetsClick = view;
    // Debouncing drops a second tap that arrives before the first is settled, so btTargets is not
    // run twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btTargets();
      }
    });
    target.tv_attended = Utils.findRequiredViewAsType(source, R.id.tv_attended, "field 'tv_attended'", TextView.class);
    target.tv_remaining = Utils.findRequiredViewAsType(source, R.id.tv_remaining, "field 'tv_remaining'", TextView.class);
    target.tv_bunked = Utils.findRequiredViewAsType(source, R.id.tv_bunked, "field 'tv_bunked'", TextView.class);
    target.tv_mayBunk = Utils.findRequiredViewAsType(source, R.id.tv_maybunk, "field 'tv_mayBunk'", TextView.class);
    target.tv_lastUpdated = Utils.findRequiredViewAsType(source, R.id.tv_lastUpdated, "field 'tv_lastUpdated'", TextView.class);
    target.tv_currentPercentage = Utils.findRequiredViewAsType(source, R.id.tv_currentPercentage, "field 'tv_currentPercentage'", TextView.class);
    target.tv_targetPercentage = Utils.findRequiredViewAsType(source, R.id.tv_targetPercentage, "field 'tv_targetPercentage'", TextView.class);
    // ic_targets gets only a click listener and no fragment field, so it is remembered solely here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ic_targets, "method 'btTargets'");
    icTargetsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btTargets();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_sync, "method 'triggerSync'");
    icSyncClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.triggerSync();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sync, "method 'triggerSync'");
    btSyncClick = view;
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
    Attendance target = this.target;
    // Guards against double unbind; the target is read into a local before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view references so it does not keep a torn-down view hierarchy alive.
    target.recyclerView = null;
    target.btTargets = null;
    target.tv_attended = null;
    target.tv_remaining = null;
    target.tv_bunked = null;
    target.tv_mayBunk = null;
    target.tv_lastUpdated = null;
    target.tv_currentPercentage = null;
    target.tv_targetPercentage = null;

    // Listeners are removed because they capture the fragment, which would otherwise stay
    // reachable from the views.
    btTargetsClick.setOnClickListener(null);
    btTargetsClick = null;
    icTargetsClick.setOnClickListener(null);
    icTargetsClick = null;
    icSyncClick.setOnClickListener(null);
    icSyncClick = null;
    btSyncClick.setOnClickListener(null);
    btSyncClick = null;
  }
}
