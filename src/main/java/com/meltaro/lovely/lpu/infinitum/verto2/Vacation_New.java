/*
 * Fragment for planning a new vacation. A radio group picks single-day or multi-day mode, which
 * relabels the first date field and shows or hides the "to" date. Tapping either date view opens a
 * DatePickerDialog on today's date. The picked day is formatted into the matching static field and
 * text view, then proceedForward checks what has been chosen. The chosen dates and mode live in
 * static fields, so every instance of this fragment shares them.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Vacation_New extends Fragment {

    private Unbinder unbinder;
    private Activity activity;
    @BindView(R.id.tv_label_from)
    TextView tv_label_from;
    @BindView(R.id.tv_from_date)
    TextView tv_from;
    @BindView(R.id.tv_to_date)
    TextView tv_to;
    @BindView(R.id.rbg_duration)
    RadioGroup rbg_duration;
    @BindView(R.id.tv_willMiss)
    TextView tv_willMiss;
    @BindView(R.id.et_nickname)
    TextView et_nickname;
    @BindView(R.id.bt_finalize)
    LinearLayout bt_finalize;
    @BindView(R.id.fromHolder)
    LinearLayout fromHolder;
    @BindView(R.id.toHolder)
    LinearLayout toHolder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * These static fields outlive the fragment's view and instance until the process ends. They
     * start as null and 0, and 0 matches neither duration constant until a radio button change
     * sets one.
     */
    private static String SELECTED_FROM;
    private static String SELECTED_TO;
    private static int SELECTED_DURATION;
    /**
     * Mode codes stored in SELECTED_DURATION; proceedForward only tests for DURATION_MULTI.
     */
    private static final int DURATION_MULTI = 3;
    private static final int DURATION_SINGLE = 4;

    private Calendar calendar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vacation_new, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, v);

        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());


        // The listener fires on later changes of the checked button, so a button checked in the
        // layout does not set SELECTED_DURATION by itself.
        rbg_duration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any other id leaves the mode, label and visibility unchanged.
                switch (i) {
                    case R.id.rb_duration_multi:
                        SELECTED_DURATION = DURATION_MULTI;
                        tv_label_from.setText("FROM");
                        toHolder.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_duration_single:
                        SELECTED_DURATION = DURATION_SINGLE;
                        tv_label_from.setText("SELECT DAY");
                        toHolder.setVisibility(View.GONE);
                        break;
                }
            }
        });
        return v;
    }

    /**
     * option must be FROM_DATE or TO_DATE and selects which field and view the picked day fills.
     * The dialog opens on the current day.
     */
    private void DateDialog(final int option) {
        calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Locale.ENGLISH keeps month abbreviations English on any device. Day 5 with
                // monthOfYear 0 formats as "05-Jan-" followed by the four-digit year.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                // monthOfYear is zero-based, the same as Calendar, so it is passed straight
                // through.
                calendar.set(year, monthOfYear, dayOfMonth);
                switch (option) {
                    case FROM_DATE:
                        SELECTED_FROM = simpleDateFormat.format(calendar.getTime());
                        tv_from.setText(SELECTED_FROM);
                        break;
                    case TO_DATE:
                        SELECTED_TO = simpleDateFormat.format(calendar.getTime());
                        tv_to.setText(SELECTED_TO);
                        break;
                }
                // Runs after every pick, of either date.
                proceedForward();
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener, year, month, day);
        datePickerDialog.show();
    }

    private void proceedForward() {

        if (SELECTED_DURATION == DURATION_MULTI) {
            // In multi-day mode, this returns while either date is still unset.
            if (SELECTED_FROM == null || SELECTED_TO == null) return;
        }
    }

    @OnClick(R.id.tv_from_date)
    public void from() {
        DateDialog(FROM_DATE);
    }

    @OnClick(R.id.tv_to_date)
    public void to() {
        DateDialog(TO_DATE);
    }

    /**
     * These must be compile-time constants because onDateSet uses them as switch labels.
     */
    private static final int FROM_DATE = 1;
    private static final int TO_DATE = 2;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields; a second call throws.
        unbinder.unbind();
        activity = null;
    }
}
