/*
 * Feeds a RecyclerView one result_view row per ResultItem_, copying each item's code, name,
 * credits and grade into a holder's four TextViews. Rows are bound as the list scrolls; the item
 * count is simply the list size.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

class ResultAdapter_ extends RecyclerView.Adapter<ResultAdapter_.mViewHolder> {
    private List<ResultItem_> list;

    public ResultAdapter_(List<ResultItem_> list) {
        // The list is kept as given, not copied; later changes to it show only after the adapter
        // is notified.
        this.list = list;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_view, parent, false);
        return new mViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        // Shows the strings as stored; credits read like "04 CREDITS" only if decorate ran before
        // the item was added, as Result.parseSnapshots does.
        ResultItem_ item = list.get(position);
        holder.tv_code.setText(item.code);
        holder.tv_name.setText(item.name);
        holder.tv_credits.setText(item.credits);
        holder.tv_grade.setText(item.grade);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_code)
        TextView tv_code;
        @BindView(R.id.tv_course_name)
        TextView tv_name;
        @BindView(R.id.tv_credits)
        TextView tv_credits;
        @BindView(R.id.tv_grade)
        TextView tv_grade;

        mViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView; a row missing any of those ids throws
            // here.
            ButterKnife.bind(this, itemView);
        }
    }
}
