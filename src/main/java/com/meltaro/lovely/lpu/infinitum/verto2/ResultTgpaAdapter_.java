/*
 * Shows semester grade values in a RecyclerView, one row per map entry, each titled with an
 * English ordinal such as "2nd Semester". Each row looks up its value by key position + 1, so the
 * map is expected to hold keys 1 to its size with no gaps. A missing key shows a null value on
 * that row. Taps on a row are forwarded to the TgpaClicked listener given to the constructor.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Map;

public class ResultTgpaAdapter_ extends RecyclerView.Adapter<ResultTgpaAdapter_.mViewHolder> {

    private Map<Integer, String> list;
    private TgpaClicked tgpaClicked;

    private static final String POSTFIX_TGPA_TITLE_ST = "st Semester";
    private static final String POSTFIX_TGPA_TITLE_ND = "nd Semester";
    private static final String POSTFIX_TGPA_TITLE_RD = "rd Semester";
    private static final String POSTFIX_TGPA_TITLE_TH = "th Semester";

    public ResultTgpaAdapter_(Map<Integer, String> list, TgpaClicked tgpaClicked) {
        this.list = list;
        this.tgpaClicked = tgpaClicked;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_tgpa_view, parent, false);
        return new mViewHolder(v);
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {

        // Keys start at 1 while positions start at 0. For example, position 3 reads key 4 and is
        // titled "4th Semester".
        int semesterNumber = position + 1;

        String value = list.get(semesterNumber);
        // This "th" default stays for every semester number except 1, 2 and 3, which the switch
        // replaces with "st", "nd" and "rd".
        String title = semesterNumber + POSTFIX_TGPA_TITLE_TH;
        switch (semesterNumber) {
            case 1:
                title = semesterNumber + POSTFIX_TGPA_TITLE_ST;
                break;
            case 2:
                title = semesterNumber + POSTFIX_TGPA_TITLE_ND;
                break;
            case 3:
                title = semesterNumber + POSTFIX_TGPA_TITLE_RD;
                break;
        }

        holder.tv_title.setText(title);
        holder.tv_tgpa.setText(value);

    }

    @Override
    public int getItemCount() {
        // The count comes from the map size. It matches the rows only when the keys run from 1
        // upward without gaps.
        return list.size();
    }

    /**
     * The generated binding class fills tv_title and tv_tgpa. The whole row view is the click
     * target.
     */
    class mViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_tgpa)
        TextView tv_tgpa;

        mViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the 0-based adapter position, not the semester key. The listener must add 1
            // to get the semester. A tap while an update is pending has no position.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION)
                tgpaClicked.onTgpaClicked(position);
        }
    }

    /**
     * Receives the tapped row's adapter position, not its semester key.
     */
    interface TgpaClicked {
        void onTgpaClicked(int position);
    }
}
