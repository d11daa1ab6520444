/*
 * Adapts a list of attendance items to a RecyclerView, inflating one attendance_view row per item
 * and writing the item's numbers into it. A negative mayBunk marks an impossible target. The row
 * then shows a warning with bestPossibleTarget and puts a sad face in both bunk fields.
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

class AttendanceAdapter_ extends RecyclerView.Adapter<AttendanceAdapter_.attendanceViewHolder> {
    private List<AttendanceItem_> list;
    private static final String POSTFIX_PERCENT = "%";

    public AttendanceAdapter_(List<AttendanceItem_> list) {
        // Keeps the caller's list itself, not a copy; getItemCount() and binding read it directly.
        this.list = list;
    }

    @Override
    public attendanceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attendance_view, viewGroup, false);
        return new attendanceViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(attendanceViewHolder holder, int i) {
        AttendanceItem_ item = list.get(i);
        holder.courseCode.setText(item.code);
        holder.courseName.setText(item.name);
        holder.current.setText(item.current + POSTFIX_PERCENT);
        holder.delivered.setText(item.delivered + "");
        holder.attended.setText(item.attended + "");
        holder.dutyLeave.setText(item.dutyLeave + "");
        holder.target.setText(item.target + POSTFIX_PERCENT);
        holder.remaining.setText(item.remaining + "");
        holder.needToAttend.setText(item.needToAttend + "");
        holder.mayBunk.setText(item.mayBunk + "");
        // For example, mayBunk -3 with bestPossibleTarget 70 shows "Target Impossible! Set Target
        // to/below 70%" and :( in both bunk fields.
        if (item.mayBunk < 0) {
            //Impossible target
            holder.impossible.setVisibility(View.VISIBLE);
            holder.impossible.setText("Target Impossible! Set Target to/below " + item.bestPossibleTarget + POSTFIX_PERCENT);
            holder.mayBunk.setText(":(");
            holder.bunks.setText(":(");
        } else {
            // Set explicitly because a recycled holder may still show the warning from an earlier
            // impossible row.
            holder.impossible.setVisibility(View.GONE);
            holder.mayBunk.setText(item.mayBunk + "");
            holder.bunks.setText(item.mayBunk + "");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class attendanceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_name)
        TextView courseName;
        @BindView(R.id.tv_course_code)
        TextView courseCode;
        @BindView(R.id.tv_bunks)
        TextView bunks;
        @BindView(R.id.tv_current)
        TextView current;
        @BindView(R.id.tv_delivered)
        TextView delivered;
        @BindView(R.id.tv_attended)
        TextView attended;
        @BindView(R.id.tv_duty_leave)
        TextView dutyLeave;
        @BindView(R.id.tv_target)
        TextView target;
        @BindView(R.id.tv_remaining)
        TextView remaining;
        @BindView(R.id.tv_need_to_attend)
        TextView needToAttend;
        @BindView(R.id.tv_may_bunk)
        TextView mayBunk;
        @BindView(R.id.tv_impossible)
        TextView impossible;

        /**
         * ButterKnife fills the annotated fields from the row view here, before any bind.
         */
        public attendanceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
