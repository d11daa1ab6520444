/*
 * Wires the Result screen's views into its fields by id and sends clicks on the sync icon to
 * Result.triggerSync. The constructor fails if any required view is missing or of the wrong type.
 * unbind nulls every bound field, detaches the click listener, and throws if called a second time.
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

public class Result_ViewBinding implements Unbinder {

    private Result target;

    /**
     * Kept so unbind can remove the listener it set. The icon has no field on Result itself.
     */
    private View ic_syncView;

    @UiThread
    public Result_ViewBinding(final Result target, View view) {
        this.target = target;

        target.recyclerView =
                Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tgpaRecyclerView =
                Utils.findRequiredViewAsType(view, R.id.tgpaRecyclerView, "field 'tgpaRecyclerView'", RecyclerView.class);
        target.sp_semester =
                Utils.findRequiredViewAsType(view, R.id.sp_semester, "field 'sp_semester'", Spinner.class);
        target.tv_cgpa =
                Utils.findRequiredViewAsType(view, R.id.tv_cgpa, "field 'tv_cgpa'", TextView.class);
        target.tv_tgpa =
                Utils.findRequiredViewAsType(view, R.id.tv_tgpa, "field 'tv_tgpa'", TextView.class);
        target.tv_tgpa_title =
                Utils.findRequiredViewAsType(view, R.id.tv_tgpa_title, "field 'tv_tgpa_title'", TextView.class);

        ic_syncView = Utils.findRequiredView(view, R.id.ic_sync, "method 'triggerSync'");
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread has run. A fast double tap therefore calls triggerSync only once.
        ic_syncView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.triggerSync();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Result target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tgpaRecyclerView = null;
        target.sp_semester = null;
        target.tv_cgpa = null;
        target.tv_tgpa = null;
        target.tv_tgpa_title = null;

        // Detaching the listener means the view no longer holds the anonymous class, which
        // captures the Result, after unbinding.
        ic_syncView.setOnClickListener(null);
        ic_syncView = null;
    }
}
