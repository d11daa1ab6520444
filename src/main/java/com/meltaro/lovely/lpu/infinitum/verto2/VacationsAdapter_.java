/*
 * RecyclerView adapter over a list of VacationsItem_: each row inflates vacations_view into an
 * mViewHolder, and the count is the list size. The list is held by reference, so changes show
 * after a notify call.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class VacationsAdapter_ extends RecyclerView.Adapter<VacationsAdapter_.mViewHolder> {

    private List<VacationsItem_> list;

    public VacationsAdapter_(List<VacationsItem_> list) {
        this.list = list;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vacations_view, parent, false);
        return new mViewHolder(v);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        VacationsItem_ item = list.get(position);
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, or this throws.
        return list.size();
    }

    /**
     * Wraps only the row view; it caches no child views.
     */
    class mViewHolder extends RecyclerView.ViewHolder {

        mViewHolder(View itemView) {
            super(itemView);
        }
    }
}
