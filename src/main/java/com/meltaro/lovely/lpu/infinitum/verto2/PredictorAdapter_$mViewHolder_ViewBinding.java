/*
 * Connects each view field of a PredictorAdapter_.mViewHolder to its view in an inflated row, and
 * unbind sets them all back to null. The constructor does every lookup at once, and a binding can
 * be unbound once.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PredictorAdapter_$mViewHolder_ViewBinding implements Unbinder {
  private PredictorAdapter_.mViewHolder target;

  @UiThread
  public PredictorAdapter_$mViewHolder_ViewBinding(PredictorAdapter_.mViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and checks its type; the quoted field name
    // labels the exception thrown when the view is missing or of another type.
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_course_code, "field 'tv_code'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_name'", TextView.class);
    target.tv_credits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'tv_credits'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.seperator = Utils.findRequiredViewAsType(source, R.id.seperator, "field 'seperator'", LinearLayout.class);
    target.prediction = Utils.findRequiredViewAsType(source, R.id.prediction, "field 'prediction'", LinearLayout.class);
    target.fromGrade = Utils.findRequiredViewAsType(source, R.id.fromGrade, "field 'fromGrade'", TextView.class);
    target.toGrade = Utils.findRequiredViewAsType(source, R.id.toGrade, "field 'toGrade'", TextView.class);
    target.clearPrediction = Utils.findRequiredViewAsType(source, R.id.clearPrediction, "field 'clearPrediction'", ImageView.class);
    target.tv_tgpa_variation = Utils.findRequiredViewAsType(source, R.id.tv_tgpa_variation, "field 'tv_tgpa_variation'", TextView.class);
    target.tv_cgpa_variation = Utils.findRequiredViewAsType(source, R.id.tv_cgpa_variation, "field 'tv_cgpa_variation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PredictorAdapter_.mViewHolder target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_code = null;
    target.tv_name = null;
    target.tv_credits = null;
    target.tv_grade = null;
    target.seperator = null;
    target.prediction = null;
    target.fromGrade = null;
    target.toGrade = null;
    target.clearPrediction = null;
    target.tv_tgpa_variation = null;
    target.tv_cgpa_variation = null;
  }
}
