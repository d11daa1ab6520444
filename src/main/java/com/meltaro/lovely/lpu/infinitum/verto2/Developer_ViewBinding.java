package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the Developer fragment's linkedin, twitter and facebook icons to the shared
 * onClickSocialIcons handler, passing the tapped view so the handler can tell them apart. Each
 * icon is looked up as a required view, so a missing id throws during construction. The views are
 * kept in fields, and unbind clears their listeners and throws if bindings were already cleared.
 */
public class Developer_ViewBinding implements Unbinder {
  private Developer target;

  private View linkedinView;

  private View twitterView;

  private View facebookView;

  @UiThread
  public Developer_ViewBinding(final Developer target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linkedin, "method 'onClickSocialIcons'");
    linkedinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, which the handler's switch needs in order to choose the
        // platform.
        target.onClickSocialIcons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "method 'onClickSocialIcons'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSocialIcons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "method 'onClickSocialIcons'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSocialIcons(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener releases the captured fragment reference held by the icons.
    linkedinView.setOnClickListener(null);
    linkedinView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
  }
}
