/*
 * Shows each MarksItem_ as a row with its course code and name, and hands the tapped item to the
 * MarksClick callback given at construction. Rows are inflated once per holder and refilled by
 * position on each bind.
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

class MarksAdapter_ extends RecyclerView.Adapter<MarksAdapter_.marksViewHolder> {

  private List<MarksItem_> list;
  private MarksClick marksClick;

  public MarksAdapter_(List<MarksItem_> list, MarksClick marksClick)
  {
    this.list = list;
    this.marksClick = marksClick;
  }
  @Override
  public marksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.marks_view,parent,false);
    return new marksViewHolder(v);
  }

  @Override
  public void onBindViewHolder(marksViewHolder holder, int position) {
    // position ranges from 0 to getItemCount()-1, so it indexes list directly.
    MarksItem_ item = list.get(position);
    holder.courseCode.setText(item.code);
    holder.courseName.setText(item.name);
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  interface MarksClick{
    void onMarksClick(MarksItem_ item);
  }

  /**
   * Non-static so onClick can read the enclosing adapter's list and marksClick.
   */
  public class marksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.tv_course_code)   TextView courseCode;
    @BindView(R.id.tv_course_name)    TextView courseName;

    public marksViewHolder(View v) {
      super(v);
      ButterKnife.bind(this,v);
      // The whole row, not just its text views, reacts to taps.
      v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // getAdapterPosition returns NO_POSITION (-1) when the holder is no longer bound or an
      // update is pending; such a tap is ignored.
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) return;
      // Tapping the third row gives position 2 and passes list.get(2) to the callback.
      marksClick.onMarksClick(list.get(position));
    }
  }
}
