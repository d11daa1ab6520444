/*
 * Fills a marks row holder's courseName and courseCode from the row view by id, and nulls them
 * again on unbind. Each lookup throws if the layout lacks the id, and a second unbind throws
 * because target is already cleared.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MarksAdapter_$marksViewHolder_ViewBinding implements Unbinder {
  private MarksAdapter_.marksViewHolder target;

  @UiThread
  public MarksAdapter_$marksViewHolder_ViewBinding(MarksAdapter_.marksViewHolder target,
      View source) {
    this.target = target;

    target.courseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'courseName'", TextView.class);
    target.courseCode = Utils.findRequiredViewAsType(source, R.id.tv_course_code, "field 'courseCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarksAdapter_.marksViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseName = null;
    target.courseCode = null;
  }
}
