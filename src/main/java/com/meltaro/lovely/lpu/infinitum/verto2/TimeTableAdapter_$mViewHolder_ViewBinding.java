/*
 * Wires one timetable row: the constructor finds seven TextViews by id in the row view and stores
 * each in the holder field of the same name, and unbind clears them. A missing id, or a view of
 * another type, makes findRequiredViewAsType throw when the row is created.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimeTableAdapter_$mViewHolder_ViewBinding implements Unbinder {
  private TimeTableAdapter_.mViewHolder target;

  @UiThread
  public TimeTableAdapter_$mViewHolder_ViewBinding(TimeTableAdapter_.mViewHolder target, View source) {
    this.target = target;

    target.code = Utils.findRequiredViewAsType(source, R.id.tv_course_code, "field 'code'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'name'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'from'", TextView.class);
    target.to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'to'", TextView.class);
    target.section = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'section'", TextView.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'room'", TextView.class);
    target.roll = Utils.findRequiredViewAsType(source, R.id.tv_roll, "field 'roll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeTableAdapter_.mViewHolder target = this.target;
    // Target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.name = null;
    target.from = null;
    target.to = null;
    target.section = null;
    target.room = null;
    target.roll = null;
  }
}
