package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the Contact fragment's copy button so that a debounced tap calls copyNumber. The
 * constructor throws if bt_copyToClipboard is absent from source. unbind detaches the listener
 * once and throws if called again.
 */
public class Contact_ViewBinding implements Unbinder {
  private Contact target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View copyToClipboardView;

  @UiThread
  public Contact_ViewBinding(final Contact target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_copyToClipboard, "method 'copyNumber'");
    copyToClipboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyNumber();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    copyToClipboardView.setOnClickListener(null);
    copyToClipboardView = null;
  }
}
