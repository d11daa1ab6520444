/*
 * Binds the two text views of a TGPA row holder by id when constructed, and clears them in unbind.
 * Construction fails if either view is missing or of another type. unbind may run only once: a
 * second call finds no target and throws IllegalStateException.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ResultTgpaAdapter_$mViewHolder_ViewBinding implements Unbinder {
  private ResultTgpaAdapter_.mViewHolder target;

  @UiThread
  public ResultTgpaAdapter_$mViewHolder_ViewBinding(ResultTgpaAdapter_.mViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tgpa = Utils.findRequiredViewAsType(source, R.id.tv_tgpa, "field 'tv_tgpa'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultTgpaAdapter_.mViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_tgpa = null;
  }
}
