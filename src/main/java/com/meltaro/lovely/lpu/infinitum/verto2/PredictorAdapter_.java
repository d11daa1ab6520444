/*
 * Shows course items as rows and sends taps back through PredictionClick. It keeps the list
 * reference it is given, so the fragment edits items in place and then calls notifyDataSetChanged.
 * Each row shows either the plain grade or a from/to prediction panel with both variations.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

class PredictorAdapter_ extends RecyclerView.Adapter<PredictorAdapter_.mViewHolder> {

    private List<PredictorItem_> list;
    /**
     * Owned by the fragment: a tap on a row asks for a new prediction, and a tap on
     * clearPrediction removes one.
     */
    private PredictionClick predictionClick;

    public PredictorAdapter_(List<PredictorItem_> list, PredictionClick predictionClick) {
        this.list = list;
        this.predictionClick = predictionClick;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.predictor_view, parent, false);
        return new mViewHolder(view);
    }

    /**
     * A non-null predictedGrade selects the prediction panel. Both branches set every visibility
     * because holders are reused: a row that showed a prediction must hide the panel when rebound
     * to an item without one.
     */
    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {
        PredictorItem_ item = list.get(position);
        holder.tv_code.setText(item.code);
        holder.tv_name.setText(item.name);
        holder.tv_credits.setText(item.credits);
        holder.tv_grade.setText(item.grade);

        if (item.predictedGrade != null) {
            holder.seperator.setVisibility(View.VISIBLE);
            holder.prediction.setVisibility(View.VISIBLE);
            holder.fromGrade.setText(item.grade);
            holder.toGrade.setText(item.predictedGrade);
            holder.tv_tgpa_variation.setText(item.tgpaVariation);
            holder.tv_cgpa_variation.setText(item.cgpaVariation);
            holder.tv_grade.setVisibility(View.GONE);
        } else {
            holder.seperator.setVisibility(View.GONE);
            holder.prediction.setVisibility(View.GONE);
            holder.tv_grade.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class mViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_course_code)
        TextView tv_code;
        @BindView(R.id.tv_course_name)
        TextView tv_name;
        @BindView(R.id.tv_credits)
        TextView tv_credits;
        @BindView(R.id.tv_grade)
        TextView tv_grade;

        @BindView(R.id.seperator)
        LinearLayout seperator;

        @BindView(R.id.prediction)
        LinearLayout prediction;

        @BindView(R.id.fromGrade)
        TextView fromGrade;

        @BindView(R.id.toGrade)
        TextView toGrade;

        @BindView(R.id.clearPrediction)
        ImageView clearPrediction;

        @BindView(R.id.tv_tgpa_variation)
        TextView tv_tgpa_variation;
        @BindView(R.id.tv_cgpa_variation)
        TextView tv_cgpa_variation;


        /**
         * The row itself and the clearPrediction icon share this holder as listener, and onClick
         * tells them apart by view id.
         */
        public mViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            clearPrediction.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            int position = getAdapterPosition();
            // No position while the holder is unbound or an update is pending: the tap is ignored.
            if (position == RecyclerView.NO_POSITION)
                return;

            // The item is looked up from the adapter position at tap time, so it matches the row
            // as currently laid out.
            if (view.getId() == R.id.clearPrediction)
                predictionClick.onClearPrediction(list.get(position));
            else
                predictionClick.onMakePrediction(list.get(position));

        }
    }

    /**
     * Implemented by Predictor's predictionClick; both methods receive the item of the tapped row.
     */
    interface PredictionClick {
        void onMakePrediction(PredictorItem_ item);

        void onClearPrediction(PredictorItem_ item);
    }
}
