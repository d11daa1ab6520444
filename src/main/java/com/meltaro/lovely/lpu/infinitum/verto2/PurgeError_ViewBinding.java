/*
 * Connects the bt_logout view in a PurgeError's layout to its logout method through a debouncing
 * click listener. unbind removes that listener and may be called only once.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PurgeError_ViewBinding implements Unbinder {
    private PurgeError target;

    /**
     * Keeps the logout button so unbind can detach its listener.
     */
    private View view2131296305;

    @UiThread
    public PurgeError_ViewBinding(final PurgeError target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bt_logout, "method 'logout'");
        view2131296305 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target doubles as the "still bound" flag; calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296305.setOnClickListener(null);
        view2131296305 = null;
    }
}
