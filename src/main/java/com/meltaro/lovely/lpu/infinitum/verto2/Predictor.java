/*
 * Shows one semester's courses in a list, lets the user attach a hypothetical grade to any course,
 * and displays the TGPA and CGPA that would result, each a credit-weighted average of grade points
 * in which a stored prediction replaces the actual grade. Choosing a semester in the spinner sets
 * CURRENT_SEMESTER, rebuilds the list from the grades and predictions snapshots and recomputes
 * TGPA. Adding or clearing a prediction writes to the database and then reads the user's data
 * once, recomputing both figures and, for a new prediction, the change against the previous
 * values. The sync button posts to a server and then watches a database session node before
 * reloading. The async callbacks check isAdded and activity, which onDestroyView sets to null.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Predictor extends Fragment {

    /**
     * Action tags passed to triggerCalculations; only PREDICTION_ADDED computes and stores
     * variations, which is why PREDICTION_REMOVED calls can pass a null item.
     */
    private static final String PREDICTION_ADDED = "added";
    private static final String PREDICTION_REMOVED = "removed";

    /**
     * Indexes into the three-element array returned by processSemesterForPrediction: summed
     * credits, summed credits times grade points, and the number of predicted courses.
     */
    private static final int PROCESSED_RESULT_CREDITS = 0;
    private static final int PROCESSED_RESULT_CREDITS_X_GRADES = 1;
    private static final int PROCESSED_RESULT_PREDICTIONS_COUNT = 2;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.fromCgpa)
    TextView fromCgpa;
    @BindView(R.id.fromTgpa)
    TextView fromTgpa;
    @BindView(R.id.toCgpa)
    TextView toCgpa;
    @BindView(R.id.toTgpa)
    TextView toTgpa;

    @BindView(R.id.tv_predictionsCount)
    TextView tv_predictionsCount;

    @BindView(R.id.sp_semester)
    Spinner sp_semester;

    /**
     * Last computed averages. triggerCalculations copies them as the baseline before recomputing,
     * so each stored variation is the change caused by that one prediction.
     */
    private double predictedTGPA;
    private double predictedCGPA;


    /**
     * Items of the shown semester. parseSnapshots replaces it and the same list goes to the
     * adapter, so clearAllPredictions edits the very rows on screen.
     */
    private List<PredictorItem_> list = new ArrayList<>();
    private Unbinder unbinder;
    private Activity activity;
    /**
     * Shared by sync and listenMePurge: shown when a sync starts and dismissed on the path that
     * ends it, which may be a later database callback.
     */
    private ProgressDialog progress;
    /**
     * Set by processPrediction for the course just predicted; triggerCalculations takes a local
     * copy of it.
     */
    private DatabaseReference predictionPath;

    /**
     * Zero-based spinner position as a string, so "Semester 3" is "2"; used as the child key under
     * both the grades and the predictions nodes.
     */
    private String CURRENT_SEMESTER;

    private FirebaseAnalytics firebaseAnalytics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.predictor, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());
        // The spinner is configured first because its selection sets CURRENT_SEMESTER and loads
        // the list, which the TGPA figures depend on.
        configureAndSetSpinner();

        // fromCgpa shows the current CGPA, while predictCGPA fills toCgpa and the predictions
        // count label.
        fromCgpa.setText(FirebaseUtils.getCGPA());
        predictCGPA();

        return rootView;
    }

    /**
     * Old rows are removed from the current adapter before a new one is built for semester pos,
     * and TGPA is recomputed here because parseSnapshots only sets the "from" value.
     */
    private void triggerSemesterChange(String pos) {

        clearRecyclerView();
        populateRecyclerView(parseSnapshots(FirebaseUtils.get(FirebaseUtils.RESULT_GRADES).child(pos), FirebaseUtils.get(FirebaseUtils.RESULT_PREDICTIONS).child(pos)));
        predictTGPA();
    }

    AdapterView.OnItemSelectedListener semesterListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
            Bundle bundle = new Bundle();
            bundle.putString(Analytics.PREDICTOR_LOADED_SEMESTER, sp_semester.getItemAtPosition(pos).toString());
            firebaseAnalytics.logEvent(Analytics.PREDICTOR_LOADED, bundle);
            // CURRENT_SEMESTER must be set before triggerSemesterChange, since predictTGPA reads
            // the field rather than the argument.
            CURRENT_SEMESTER = pos + "";
            triggerSemesterChange(pos + "");
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Labels run from "Semester 1" to "Semester n" and the last one is selected; with 4 semesters
     * position 3 is chosen, which the listener turns into CURRENT_SEMESTER "3".
     */
    private void configureAndSetSpinner() {
        int no_of_semesters = FirebaseUtils.getSemestersCount();
        int defaultSelectedSemester = no_of_semesters - 1;


        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= no_of_semesters; i++) {
            list.add("Semester " + i);
        }


        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, list);
        sp_semester.setAdapter(spinnerArrayAdapter);
        // The listener is attached before setSelection so that the initial selection reaches it
        // and loads a semester.
        sp_semester.setOnItemSelectedListener(semesterListener);
        sp_semester.setSelection(defaultSelectedSemester, true);
    }

    /**
     * Builds one item per course from the semester's grades node, copying the stored prediction
     * and both variations when the predictions node has a child under the course code; courses
     * without one keep null prediction fields, which the adapter shows as a plain grade.
     */
    private List<PredictorItem_> parseSnapshots(DataSnapshot gradesSnapshot, DataSnapshot predictionSnapshot) {
        // Reassigning the field keeps list pointing at the items the adapter is about to show.
        list = new ArrayList<>();

        for (DataSnapshot d : gradesSnapshot.getChildren()) {
            // Key "0" holds the semester summary rather than a course
            if (d.getKey().contentEquals(Result.SEMESTER_INFO)) {
                fromTgpa.setText(d.child(FirebaseUtils.RESULT_GRADES_SEMESTER_TGPA).getValue(String.class));
                continue;
            }
            PredictorItem_ item = d.getValue(PredictorItem_.class);
            if (predictionSnapshot.child(item.code).exists()) {
                item.predictedGrade = predictionSnapshot.child(item.code).child(FirebaseUtils.RESULT_PREDICTIONS_PREDICTION).getValue(String.class);

                item.tgpaVariation = predictionSnapshot.child(item.code).child(FirebaseUtils.RESULT_PREDICTIONS_TGPAVARIATION).getValue(String.class);
                item.cgpaVariation = predictionSnapshot.child(item.code).child(FirebaseUtils.RESULT_PREDICTIONS_CGPAVARIATION).getValue(String.class);

            }
            item.decorate();
            list.add(item);
        }
        return list;
    }

    private void populateRecyclerView(List<PredictorItem_> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // A fresh adapter receives the list and predictionClick, so taps on any row call back into
        // this fragment.
        PredictorAdapter_ adapter = new PredictorAdapter_(list, predictionClick);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    PredictorAdapter_.PredictionClick predictionClick = new PredictorAdapter_.PredictionClick() {
        @Override
        public void onMakePrediction(final PredictorItem_ item) {

            // The dialog index i maps to a grade letter in the same order; index 7, the last,
            // reaches the default branch and gives "E".
            String[] grades = {"O Grade", "A+ Grade", "A Grade", "B+ Grade", "B Grade", "C Grade", "D Grade", "E Grade"};

            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("Predict a Grade")
                    .setItems(grades, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                            String predictedGrade = "";
                            switch (i) {
                                case 0:
                                    predictedGrade = "O";
                                    break;
                                case 1:
                                    predictedGrade = "A+";
                                    break;
                                case 2:
                                    predictedGrade = "A";
                                    break;
                                case 3:
                                    predictedGrade = "B+";
                                    break;
                                case 4:
                                    predictedGrade = "B";
                                    break;
                                case 5:
                                    predictedGrade = "C";
                                    break;
                                case 6:
                                    predictedGrade = "D";
                                    break;
                                default:
                                    predictedGrade = "E";
                            }
                            processPrediction(item, predictedGrade);
                        }
                    }).create();


            dialog.show();


        }

        @Override
        public void onClearPrediction(PredictorItem_ item) {
            // Nulling predictedGrade makes the adapter hide the prediction panel for this row.
            item.predictedGrade = null;
            item.tgpaVariation = null;
            item.cgpaVariation = null;

            FirebaseUtils.getTermRef().child(FirebaseUtils.RESULT).child(FirebaseUtils.RESULT_PREDICTIONS).child(CURRENT_SEMESTER).child(item.code).removeValue();
            // The null item is fine here because PREDICTION_REMOVED skips the variation branch;
            // the totals change only when that read returns, while the row redraws at once below.
            triggerCalculations(null, PREDICTION_REMOVED);
            firebaseAnalytics.logEvent(Analytics.PREDICTOR_CLEAR, null);
            recyclerView.getAdapter().notifyDataSetChanged();
            Toast.makeText(activity, "Prediction Removed!", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * predictionPath is kept in a field, which triggerCalculations copies before its asynchronous
     * callback writes the variations under it.
     */
    private void processPrediction(final PredictorItem_ item, String predictedGrade) {

        item.predictedGrade = predictedGrade;
        predictionPath = FirebaseUtils.getTermRef().child(FirebaseUtils.RESULT).child(FirebaseUtils.RESULT_PREDICTIONS).child(CURRENT_SEMESTER).child(item.code);
        // The grade is written before triggerCalculations starts its read, so the recomputation
        // can see the new prediction.
        predictionPath.child(FirebaseUtils.RESULT_PREDICTIONS_PREDICTION).setValue(predictedGrade);

        triggerCalculations(item, PREDICTION_ADDED);
    }

    /**
     * Reads the user's data once, hands it to FirebaseUtils.setUserSnapshot, recomputes TGPA and
     * CGPA, and for PREDICTION_ADDED formats and stores the change from the baseline copied at the
     * call.
     */
    private void triggerCalculations(final PredictorItem_ item, final String action) {

        // Baselines are taken now, before the read, because the callback overwrites predictedCGPA
        // and predictedTGPA.
        final double benchmarkCGPA = predictedCGPA;
        final double benchmarkTGPA = predictedTGPA;
        // A later prediction replaces the field before this read returns.
        final DatabaseReference predictionPath = this.predictionPath;

        FirebaseUtils.getPrimeRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The read can return after the view is gone; onDestroyView nulls activity.
                if (!isAdded() || activity == null)
                    return;
                // The snapshot is stored before predictTGPA and predictCGPA run so that both work
                // from this fresh read.
                FirebaseUtils.setUserSnapshot(dataSnapshot);
                predictTGPA();
                predictCGPA();

                if (action.contentEquals(PREDICTION_ADDED)) {

                    // Example: baseline TGPA 8.00 and new 8.25 give "0.25", shown as "+0.25"; a
                    // drop to 7.90 gives "-0.10". A tiny negative such as -0.004 formats as
                    // "-0.00" and keeps its minus sign.
                    String tgpaVariation = String.format("%.2f", (predictedTGPA - benchmarkTGPA));

                    String cgpaVariation = String.format("%.2f", (predictedCGPA - benchmarkCGPA));


                    // Only non-negative strings get a "+" so that every stored variation carries
                    // an explicit sign.
                    if (!tgpaVariation.startsWith("-"))
                        tgpaVariation = "+" + tgpaVariation;

                    if (!cgpaVariation.startsWith("-"))
                        cgpaVariation = "+" + cgpaVariation;

                    item.tgpaVariation = tgpaVariation;
                    item.cgpaVariation = cgpaVariation;

                    predictionPath.child(FirebaseUtils.RESULT_PREDICTIONS_TGPAVARIATION).setValue(tgpaVariation);
                    predictionPath.child(FirebaseUtils.RESULT_PREDICTIONS_CGPAVARIATION).setValue(cgpaVariation);

                    Bundle predictionBundle = new Bundle();
                    predictionBundle.putString(Analytics.PREDICTOR_NEW_PREDICTION_COURSE_CODE, item.code);
                    predictionBundle.putString(Analytics.PREDICTOR_NEW_PREDICTION_COURSE_NAME, item.name);
                    // The logged semester is one-based: CURRENT_SEMESTER "2" is logged as "3".
                    predictionBundle.putString(Analytics.PREDICTOR_NEW_PREDICTION_SEMESTER, (Integer.parseInt(CURRENT_SEMESTER) + 1) + "");
                    predictionBundle.putString(Analytics.PREDICTOR_NEW_PREDICTION_OLD_GRADE, item.grade);
                    predictionBundle.putString(Analytics.PREDICTOR_NEW_PREDICTION_NEW_GRADE, item.predictedGrade);
                    predictionBundle.putString(Analytics.PREDICTOR_NEW_PREDICTION_TGPA_VARIATION, item.tgpaVariation);
                    predictionBundle.putString(Analytics.PREDICTOR_NEW_PREDICTION_CGPA_VARIATION, item.cgpaVariation);
                    firebaseAnalytics.logEvent(Analytics.PREDICTOR_NEW_PREDICTION, predictionBundle);
                }

                // Runs for both actions, so rows show the new variations or the cleared state.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Tells the current adapter, if there is one, that all its rows are gone before the caller
     * installs a new adapter; on the first load there is none.
     */
    private void clearRecyclerView() {
        if (recyclerView.getAdapter() != null) {
            int size = recyclerView.getAdapter().getItemCount();
            recyclerView.getAdapter().notifyItemRangeRemoved(0, size);
        }
    }


    /**
     * Uses only the CURRENT_SEMESTER nodes. Example: courses of 4 and 3 credits at 10 and 8 points
     * give (40 + 24) / 7 = 9.14. With no courses both sums are 0, and the double division gives
     * NaN, which prints as "NaN".
     */
    private void predictTGPA() {


        double[] processedResTGPA = processSemesterForPrediction(FirebaseUtils.get(FirebaseUtils.RESULT_GRADES).child(CURRENT_SEMESTER), FirebaseUtils.get(FirebaseUtils.RESULT_PREDICTIONS).child(CURRENT_SEMESTER));

        double totalCredits = processedResTGPA[PROCESSED_RESULT_CREDITS];
        double totalCreditsTimesGrades = processedResTGPA[PROCESSED_RESULT_CREDITS_X_GRADES];

        predictedTGPA = totalCreditsTimesGrades / totalCredits;
        toTgpa.setText(String.format("%.2f", predictedTGPA));
    }

    /**
     * Feeds every semester node of the grades snapshot, with the predictions child of the same
     * key, through processSemesterForPrediction, then divides total weighted points by total
     * credits. It also adds up prediction counts across all semesters for the label.
     */
    private void predictCGPA() {

        DataSnapshot gradesNode = FirebaseUtils.get(FirebaseUtils.RESULT_GRADES);
        DataSnapshot predictionsNode = FirebaseUtils.get(FirebaseUtils.RESULT_PREDICTIONS);

        int predictionsCount = 0;

        double totalCredits = 0;
        double totalCreditsTimesGrades = 0;

        double[] processedResCGPA;

        for (DataSnapshot dataSnapshot : gradesNode.getChildren()) {

            processedResCGPA = processSemesterForPrediction(dataSnapshot, predictionsNode.child(dataSnapshot.getKey()));

            totalCredits += processedResCGPA[PROCESSED_RESULT_CREDITS];
            totalCreditsTimesGrades += processedResCGPA[PROCESSED_RESULT_CREDITS_X_GRADES];
            // The compound assignment narrows the double count to int.
            predictionsCount += processedResCGPA[PROCESSED_RESULT_PREDICTIONS_COUNT];
        }

        predictedCGPA = totalCreditsTimesGrades / totalCredits;
        toCgpa.setText(String.format("%.2f", predictedCGPA));
        setPredictionsCount(predictionsCount);
    }

    /**
     * Pads single digits to two and picks singular or plural: 0 gives "NO PREDICTIONS", 1 gives
     * "01 PREDICTION", 7 gives "07 PREDICTIONS", 12 gives "12 PREDICTIONS".
     */
    private void setPredictionsCount(int predictionsCount) {
        String text = "";
        String predictions = predictionsCount + "";

        if (predictions.contentEquals("0"))
            text = "NO PREDICTIONS";
        else {
            if (predictions.length() == 1)
                predictions = "0" + predictions;

            if (predictions.contentEquals("01"))

                text = predictions + " PREDICTION";
            else
                text = predictions + " PREDICTIONS";
        }

        tv_predictionsCount.setText(text);
    }

    /**
     * For each course except the SEMESTER_INFO child, takes the predicted grade when the
     * predictions node has the course code and the actual grade otherwise, converts it with
     * Tuxedo.getGradePoint, and weights it by credits.
     */
    private double[] processSemesterForPrediction(DataSnapshot gradesSemesterNode, DataSnapshot predictionsSemesterNode) {

        double totalCredits = 0;
        double totalCreditsTimesGrades = 0;
        double predictionCount = 0;
        double[] processedData;

        for (DataSnapshot dataSnapshot : gradesSemesterNode.getChildren()) {

            if (dataSnapshot.getKey().contentEquals(Result.SEMESTER_INFO))
                continue;

            String code = dataSnapshot.child(FirebaseUtils.RESULT_GRADES_CODE).getValue(String.class);

            // Credits are read as strings; a value Double.parseDouble cannot read throws
            // NumberFormatException.
            double credits = Double.parseDouble(dataSnapshot.child(FirebaseUtils.RESULT_GRADES_CREDITS).getValue(String.class));

            double calculatedGrade;

            if (predictionsSemesterNode.child(code).exists()) {
                calculatedGrade = Tuxedo.getGradePoint(predictionsSemesterNode.child(code).child(FirebaseUtils.RESULT_PREDICTIONS_PREDICTION).getValue(String.class));
                // Counts only courses whose prediction overrides the grade, for the predictions
                // label.
                predictionCount++;
            } else
                calculatedGrade = Tuxedo.getGradePoint(dataSnapshot.child(FirebaseUtils.RESULT_GRADES_GRADE).getValue(String.class));

            totalCredits += credits;
            totalCreditsTimesGrades += (credits * calculatedGrade);
        }

        processedData = new double[3];
        processedData[PROCESSED_RESULT_CREDITS] = totalCredits;
        processedData[PROCESSED_RESULT_CREDITS_X_GRADES] = totalCreditsTimesGrades;
        processedData[PROCESSED_RESULT_PREDICTIONS_COUNT] = predictionCount;

        return processedData;
    }

    /**
     * Removes the predictions node for every semester, not only the shown one, recomputes the
     * totals, and nulls the prediction fields of the shown items so their rows revert.
     */
    @OnClick(R.id.bt_clearAll)
    public void clearAllPredictions() {
        FirebaseUtils.getTermRef().child(FirebaseUtils.RESULT).child(FirebaseUtils.RESULT_PREDICTIONS).removeValue();
        triggerCalculations(null, PREDICTION_REMOVED);

        if (list != null) {
            Iterator<PredictorItem_> iterator = list.iterator();
            while (iterator.hasNext()) {
                PredictorItem_ tempItem = iterator.next();
                tempItem.predictedGrade = null;
                tempItem.tgpaVariation = null;
                tempItem.cgpaVariation = null;
            }
        }

        firebaseAnalytics.logEvent(Analytics.PREDICTOR_CLEAR_ALL, null);
        recyclerView.getAdapter().notifyDataSetChanged();
        Toast.makeText(activity, "All Predictions Removed!", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.ic_sync)
    public void triggerSync() {
        sync(null, null);
    }

    /**
     * Posts a JSON body holding the uid, plus the registration number and the password when
     * umsPassword is given. A null url means "/scrap/result"; the password dialog calls this with
     * "/scrap".
     */
    public void sync(String url, String umsPassword) {
        // The dialog cannot be cancelled by the user, so it stays until a callback below dismisses
        // it.
        progress = ProgressDialog.show(activity, "", "Syncing...", true, false);

        if (url == null)
            url = "/scrap/result";

        OkHttpClient client = new OkHttpClient();
        JSONObject object = new JSONObject();
        try {
            object.put("uid", FirebaseUtils.getUID());
            if (umsPassword != null) {
                object.put("regno", FirebaseUtils.getFromAbout(FirebaseUtils.ABOUT_REGNO));
                object.put("password", umsPassword);
            }
        } catch (Exception ignored) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        final Request request = new Request.Builder().post(body).url(FirebaseUtils.EVENNODE + url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log(e.getMessage());
                progress.dismiss();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String reply;
                try {
                    // The body is read on OkHttp's worker thread; a read failure is routed to
                    // onFailure.
                    reply = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                // The reply is read above, off the main thread. UI work runs on the main thread,
                // and only while the fragment is attached; onDestroyView nulls activity. On
                // "success", the returned sessionId is watched for completion.
                if (isAdded() && activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(reply);
                                // A "success" status hands sessionId to listenMePurge, which
                                // dismisses the dialog later; any other status asks for a new
                                // password and shows the reply's reason. A reply that is not JSON
                                // or lacks a field lands in the catch.
                                if (object.getString("status").contentEquals("success"))
                                    listenMePurge(object.getString("sessionId"));
                                else {
                                    progress.dismiss();
                                    showPasswordDialog();
                                    Toast.makeText(activity, object.getString("reason"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                progress.dismiss();
                                Toast.makeText(activity, "Sync failed.\nPlease try again after sometime", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            }
        });
    }

    /**
     * Asks for a new password in a masked field; an empty entry only shows a toast, while a
     * non-empty one restarts sync with "/scrap" and that password.
     */
    private void showPasswordDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Your UMS password with Verto is Invalid. Update your UMS password below.");
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(Tuxedo.convertPixelsToDp(48, getActivity()), 0, Tuxedo.convertPixelsToDp(48, getActivity()), 0);

        input.setLayoutParams(lp);

        builder.setView(input);

        builder.setPositiveButton("SYNC", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (input.getText() == null || input.getText().toString().isEmpty())
                    Toast.makeText(activity, "Please enter UMS Password", Toast.LENGTH_SHORT).show();
                else
                    sync("/scrap", input.getText().toString());
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Waits on the session's "sections" node until a "grades" entry appears, and then removes
     * the listener. A "success" value reloads the spinner and CGPA, and any other value reports
     * failure.
     */
    private void listenMePurge(String sessionId) {
        final DatabaseReference sections = FirebaseUtils.getTermRef().child("sessions").child(sessionId).child("sections");
        sections.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.hasChild("grades")) {
                        // The listener is removed as soon as a grades entry appears, so later
                        // changes under the session do not run the reload again.
                        sections.removeEventListener(this);

                        if (dataSnapshot.child("grades").getValue(String.class).contentEquals("success")) {
                            Toast.makeText(activity, "Synced!", Toast.LENGTH_SHORT).show();
                            progress.dismiss();
                            // Rebuilding the spinner selects the last semester again, which
                            // reloads its list and TGPA.
                            configureAndSetSpinner();
                            fromCgpa.setText(FirebaseUtils.getCGPA());
                            predictCGPA();

                        } else {
                            progress.dismiss();
                            Toast.makeText(activity, "Sync failed.\nPlease try again after sometime", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception ignore) {
                    // Any exception while handling the entry, such as a grades value that is null,
                    // still dismisses the progress dialog.
                    progress.dismiss();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.log(databaseError);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        activity = null;
    }
}
