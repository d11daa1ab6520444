/*
 * Adapter that shows each TimeTableItem_ as one timetable row, reading the items after TimeTable's
 * parsing and populate have set the name and 12-hour times; it never changes the list.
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

class TimeTableAdapter_ extends RecyclerView.Adapter<TimeTableAdapter_.mViewHolder> {
    private List<TimeTableItem_> list;

    TimeTableAdapter_(List<TimeTableItem_> list) {
        this.list = list;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_view, parent, false);
        return new mViewHolder(v);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        TimeTableItem_ item = list.get(position);
        holder.code.setText(item.code);
        holder.name.setText(item.name);
        // from and to are ints, and appending an empty string makes text of them, since setText
        // with an int would look up a string resource. A roll left null shows as empty text.
        holder.from.setText(item.from + "");
        holder.to.setText(item.to + "");
        holder.section.setText(item.section);
        holder.room.setText(item.room);
        holder.roll.setText(item.roll);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_code)
        TextView code;
        @BindView(R.id.tv_course_name)
        TextView name;
        @BindView(R.id.tv_from)
        TextView from;
        @BindView(R.id.tv_to)
        TextView to;
        @BindView(R.id.tv_section)
        TextView section;
        @BindView(R.id.tv_room)
        TextView room;
        @BindView(R.id.tv_roll)
        TextView roll;

        mViewHolder(View v) {
            super(v);
            // Fills the @BindView fields through TimeTableAdapter_$mViewHolder_ViewBinding, so
            // they are set before any row is bound.
            ButterKnife.bind(this, v);
        }
    }
}
