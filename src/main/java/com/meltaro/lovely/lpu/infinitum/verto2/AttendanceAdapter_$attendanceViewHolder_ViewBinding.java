/*
 * Connects the twelve TextView fields of an attendance row holder to views in the row, and clears
 * them again on unbind. ButterKnife.bind(this, view) in the holder finds this class by its name
 * and calls the constructor. It returns this object as the Unbinder.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AttendanceAdapter_$attendanceViewHolder_ViewBinding implements Unbinder {
    private AttendanceAdapter_.attendanceViewHolder target;

    @UiThread
    public AttendanceAdapter_$attendanceViewHolder_ViewBinding(AttendanceAdapter_.attendanceViewHolder target,
                                                               View source) {
        // Kept only so that unbind() can clear the same holder later.
        this.target = target;

        // Each lookup throws if the id is missing from the row or is not a TextView; the quoted
        // text names the field in that error.
        target.courseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'courseName'", TextView.class);
        target.courseCode = Utils.findRequiredViewAsType(source, R.id.tv_course_code, "field 'courseCode'", TextView.class);
        target.bunks = Utils.findRequiredViewAsType(source, R.id.tv_bunks, "field 'bunks'", TextView.class);
        target.current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'current'", TextView.class);
        target.delivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'delivered'", TextView.class);
        target.attended = Utils.findRequiredViewAsType(source, R.id.tv_attended, "field 'attended'", TextView.class);
        target.dutyLeave = Utils.findRequiredViewAsType(source, R.id.tv_duty_leave, "field 'dutyLeave'", TextView.class);
        // This is the holder's target TextView, separate from this class's own target field.
        target.target = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'target'", TextView.class);
        target.remaining = Utils.findRequiredViewAsType(source, R.id.tv_remaining, "field 'remaining'", TextView.class);
        target.needToAttend = Utils.findRequiredViewAsType(source, R.id.tv_need_to_attend, "field 'needToAttend'", TextView.class);
        target.mayBunk = Utils.findRequiredViewAsType(source, R.id.tv_may_bunk, "field 'mayBunk'", TextView.class);
        target.impossible = Utils.findRequiredViewAsType(source, R.id.tv_impossible, "field 'impossible'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttendanceAdapter_.attendanceViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind() finds null and throws instead of running
        // twice.
        this.target = null;

        target.courseName = null;
        target.courseCode = null;
        target.bunks = null;
        target.current = null;
        target.delivered = null;
        target.attended = null;
        target.dutyLeave = null;
        target.target = null;
        target.remaining = null;
        target.needToAttend = null;
        target.mayBunk = null;
        target.impossible = null;
    }
}
