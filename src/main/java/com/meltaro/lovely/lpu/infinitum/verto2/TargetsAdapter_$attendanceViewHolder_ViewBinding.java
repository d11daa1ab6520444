/*
 * Wires one target row: the constructor looks up seven views by id in the row's root view and
 * stores each in the holder field of the same name, and unbind clears them again. The holder's
 * ButterKnife.bind call finds this class by the holder's class name, so renaming either side
 * breaks the lookup.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TargetsAdapter_$attendanceViewHolder_ViewBinding implements Unbinder {
  private TargetsAdapter_.attendanceViewHolder target;

  @UiThread
  public TargetsAdapter_$attendanceViewHolder_ViewBinding(TargetsAdapter_.attendanceViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view has another
    // type, so a layout without any of these ids fails as soon as a row is created.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'courseName'", TextView.class);
    target.courseCode = Utils.findRequiredViewAsType(source, R.id.tv_course_code, "field 'courseCode'", TextView.class);
    target.target = Utils.findRequiredViewAsType(source, R.id.et_target, "field 'target'", EditText.class);
    target.backlog = Utils.findRequiredViewAsType(source, R.id.backlog, "field 'backlog'", LinearLayout.class);
    target.fGrade = Utils.findRequiredViewAsType(source, R.id.rb_fGrade, "field 'fGrade'", RadioButton.class);
    target.gGrade = Utils.findRequiredViewAsType(source, R.id.rb_gGrade, "field 'gGrade'", RadioButton.class);
    target.backlogRadioGroup = Utils.findRequiredViewAsType(source, R.id.backlogRadioGroup, "field 'backlogRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetsAdapter_.attendanceViewHolder target = this.target;
    // Target is set to null on the first call, so a second unbind reaches this check and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseName = null;
    target.courseCode = null;
    target.target = null;
    target.backlog = null;
    target.fGrade = null;
    target.gGrade = null;
    target.backlogRadioGroup = null;
  }
}
