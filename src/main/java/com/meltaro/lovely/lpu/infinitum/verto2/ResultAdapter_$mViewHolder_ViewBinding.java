/*
 * Binds the four TextViews of a result row (code, name, credits, grade) into a
 * ResultAdapter_.mViewHolder's fields, and unbind nulls them again. Binding happens once per
 * holder, from the holder's constructor.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ResultAdapter_$mViewHolder_ViewBinding implements Unbinder {
    private ResultAdapter_.mViewHolder target;

    @UiThread
    public ResultAdapter_$mViewHolder_ViewBinding(ResultAdapter_.mViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the row or the view is
        // not a TextView.
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_course_code, "field 'tv_code'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_name'", TextView.class);
        target.tv_credits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tv_credits'", TextView.class);
        target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied locally because the target field is cleared before the holder's views.
        ResultAdapter_.mViewHolder target = this.target;
        // Calling unbind a second time throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_code = null;
        target.tv_name = null;
        target.tv_credits = null;
        target.tv_grade = null;
    }
}
