/*
 * Binds a Predictor's views by id into its fields and wires the clear-all and sync buttons to the
 * target's clearAllPredictions and triggerSync methods. unbind reverses every binding: it nulls
 * the target's view fields and detaches both click listeners. It may run only once per binding.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Predictor_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it as the marker that bindings are
     * still live.
     */
    private Predictor target;

    /**
     * Keeps the bt_clearAll view so unbind can remove the click listener set on it.
     */
    private View view2131296298;

    /**
     * Keeps the ic_sync view for the same reason.
     */
    private View view2131296412;

    @UiThread
    public Predictor_ViewBinding(final Predictor target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view is not of the requested
        // type; the quoted string names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.sp_semester = Utils.findRequiredViewAsType(source, R.id.sp_semester, "field 'sp_semester'", Spinner.class);
        target.fromCgpa = Utils.findRequiredViewAsType(source, R.id.fromCgpa, "field 'fromCgpa'", TextView.class);
        target.toCgpa = Utils.findRequiredViewAsType(source, R.id.toCgpa, "field 'toCgpa'", TextView.class);
        target.fromTgpa = Utils.findRequiredViewAsType(source, R.id.fromTgpa, "field 'fromTgpa'", TextView.class);
        target.toTgpa = Utils.findRequiredViewAsType(source, R.id.toTgpa, "field 'toTgpa'", TextView.class);
        target.tv_predictionsCount = Utils.findRequiredViewAsType(source, R.id.tv_predictionsCount, "field 'tv_predictionsCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_clearAll, "method 'clearAllPredictions'");
        view2131296298 = view;
        // The debouncing listener drops rapid repeat taps, so clearAllPredictions runs once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearAllPredictions();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_sync, "method 'triggerSync'");
        view2131296412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.triggerSync();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken because the field is nulled before the target's views are cleared.
        Predictor target = this.target;
        // A second unbind fails here instead of touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.sp_semester = null;
        target.fromCgpa = null;
        target.toCgpa = null;
        target.fromTgpa = null;
        target.toTgpa = null;
        target.tv_predictionsCount = null;

        // Listeners are removed so the detached views no longer call back into the Predictor.
        view2131296298.setOnClickListener(null);
        view2131296298 = null;
        view2131296412.setOnClickListener(null);
        view2131296412 = null;
    }
}
