/*
 * RecyclerView adapter over a list of Vacation_NewItem_: each row inflates vacation_new_view into
 * an mViewHolder, and the item count is the list's size. The list is held by reference, not
 * copied, so changes to it appear after the matching notify call.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class Vacation_NewAdapter_ extends RecyclerView.Adapter<Vacation_NewAdapter_.mViewHolder> {

    private List<Vacation_NewItem_> list;

    public Vacation_NewAdapter_(List<Vacation_NewItem_> list) {
        this.list = list;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vacation_new_view, parent, false);
        return new mViewHolder(v);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        Vacation_NewItem_ item = list.get(position);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, or this throws.
        return list.size();
    }

    /**
     * The holder only wraps the inflated row view and keeps no child references.
     */
    class mViewHolder extends RecyclerView.ViewHolder {

        mViewHolder(View itemView) {
            super(itemView);
        }
    }
}
