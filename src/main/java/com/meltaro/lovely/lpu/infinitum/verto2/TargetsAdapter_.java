/*
 * Adapter that shows each TargetsItem_ as a row with course code, name, an editable target number
 * and, for backlog courses, an F or G grade choice. Edits also flow the other way: the holder's
 * listeners write the typed target and the picked grade straight into the same list objects. The
 * list handed to the constructor is therefore both the data shown and the store of the user's
 * choices. Binding a row can itself fire those listeners, since setText and setChecked notify
 * them.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

class TargetsAdapter_ extends RecyclerView.Adapter<TargetsAdapter_.attendanceViewHolder> {
    /**
     * Held as the caller's own list, so edits written here are seen through the caller's
     * reference.
     */
    private List<TargetsItem_> list;

    public TargetsAdapter_(List<TargetsItem_> list) {
        this.list = list;
    }

    @Override
    public attendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.targets_view, parent, false);
        return new attendanceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(attendanceViewHolder holder, final int position) {
        final TargetsItem_ item = list.get(position);
        holder.courseCode.setText(item.code);
        holder.courseName.setText(item.name);
        // Appending an empty string turns the int into text; passing the int alone would pick the
        // setText overload that reads it as a string resource id.
        holder.target.setText(item.target + "");

        if (item.courseType.contentEquals(Targets.BACKLOG_TYPE_COURSE)) {
            holder.backlog.setVisibility(View.VISIBLE);
            // A backlog item with no grade yet is given F_GRADE and keeps it, so F is both the
            // choice the user sees and the value stored.
            if (item.backlogGrade == null) {
                item.backlogGrade = Targets.F_GRADE;
            }
            // A grade other than the two constants checks neither button.
            switch (item.backlogGrade) {
                case Targets.F_GRADE:
                    holder.fGrade.setChecked(true);
                    break;
                case Targets.G_GRADE:
                    holder.gGrade.setChecked(true);
                    break;
            }
        } else {
            holder.backlog.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class attendanceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_course_code)
        TextView courseCode;

        @BindView(R.id.tv_course_name)
        TextView courseName;

        @BindView(R.id.et_target)
        EditText target;

        @BindView(R.id.backlog)
        LinearLayout backlog;

        @BindView(R.id.rb_fGrade)
        RadioButton fGrade;

        @BindView(R.id.rb_gGrade)
        RadioButton gGrade;

        @BindView(R.id.backlogRadioGroup)
        RadioGroup backlogRadioGroup;

        attendanceViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            backlogRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The position is read when the event fires, not taken from onBindViewHolder,
                    // because a recycled holder must write into the item it shows now.
                    int position = getAdapterPosition();
                    switch (checkedId) {
                        case R.id.rb_fGrade:
                            list.get(position).backlogGrade = Targets.F_GRADE;
                            break;
                        case R.id.rb_gGrade:
                            list.get(position).backlogGrade = Targets.G_GRADE;
                            break;
                    }
                }
            });

            target.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {
                    // Empty text is skipped, so clearing the field keeps the last number; typing 8
                    // then 5 stores 8, then 85.
                    if (s.length() > 0) {
                        int position = getAdapterPosition();
                        list.get(position).target = Integer.parseInt(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
