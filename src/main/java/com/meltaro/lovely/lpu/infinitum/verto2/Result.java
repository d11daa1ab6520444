/*
 * Shows per-semester grade results: a four-column grid of every semester's TGPA, the CGPA, and a
 * course list for the semester picked in a spinner. All figures come from the RESULT_GRADES
 * snapshot in FirebaseUtils, keyed by zero-based semester index, where child "0" of each semester
 * holds its TGPA and the other children are courses. Choosing a semester, from the spinner or a
 * grid tap that moves the spinner, runs triggerSemesterChange to retitle, highlight the grid cell
 * and reload the course cards. Sync posts to a server, then waits on a Firebase session node
 * before rebuilding every view.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Result extends Fragment {
    /**
     * Ordinal suffixes for the TGPA title; triggerSemesterChange prefixes the semester number,
     * e.g. "2ND SEM TGPA".
     */
    private static final String POSTFIX_TGPA_TITLE_ST = "ST SEM TGPA";
    private static final String POSTFIX_TGPA_TITLE_ND = "ND SEM TGPA";
    private static final String POSTFIX_TGPA_TITLE_RD = "RD SEM TGPA";
    private static final String POSTFIX_TGPA_TITLE_TH = "TH SEM TGPA";

    public static final String PREFIX_SEMESTER = "Semester ";
    /**
     * Key of the per-semester child that carries the TGPA instead of a course; parseSnapshots
     * routes it to tv_tgpa and keeps it out of the list.
     */
    public static final String SEMESTER_INFO = "0";
    private Activity activity;
    private Unbinder unbinder;
    private ProgressDialog progress;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Grid holder currently tinted Green, kept so the next selection can return it to Tone5; null
     * when nothing is highlighted.
     */
    private ResultTgpaAdapter_.mViewHolder selectedSemesterViewholder;

    @BindView(R.id.tv_cgpa)
    TextView tv_cgpa;
    @BindView(R.id.tv_tgpa)
    TextView tv_tgpa;
    @BindView(R.id.tv_tgpa_title)
    TextView tv_tgpa_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tgpaRecyclerView)
    RecyclerView tgpaRecyclerView;
    @BindView(R.id.sp_semester)
    Spinner sp_semester;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.result, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());

        // The grid is filled before the spinner is configured, because selecting a spinner item
        // highlights a cell of that grid.
        displayAllTgpas();
        configureAndSetSpinner();
        tv_cgpa.setText(FirebaseUtils.getCGPA());
        return rootView;
    }

    private void displayAllTgpas() {
        DataSnapshot dataSnapshot = FirebaseUtils.get(FirebaseUtils.RESULT_GRADES);
        Map<Integer, String> tgpas = new HashMap<>();
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            // Top-level keys are zero-based strings, so key "0" is semester 1; a non-numeric key
            // throws NumberFormatException.
            int semesterNumber = Integer.parseInt(snapshot.getKey()) + 1;
            String tgpa = snapshot.child(SEMESTER_INFO).child(FirebaseUtils.RESULT_GRADES_SEMESTER_TGPA).getValue(String.class);
            tgpas.put(semesterNumber,tgpa);
        }
        populateTgpasRecyclerView(tgpas);
    }

    private void populateTgpasRecyclerView(Map<Integer, String> tgpas) {
        ResultTgpaAdapter_.TgpaClicked listener = new ResultTgpaAdapter_.TgpaClicked() {
            @Override
            public void onTgpaClicked(int position) {
                Bundle bundle = new Bundle();
                // The clicked grid position is used directly as the spinner position.
                bundle.putString(Analytics.RESULT_SEMESTER_CLICKED_SEMESTER, sp_semester.getItemAtPosition(position).toString());
                firebaseAnalytics.logEvent(Analytics.RESULT_SEMESTER_CLICKED, bundle);
                // Moving the spinner fires semesterListener when the selection changes, which
                // performs the actual semester load.
                sp_semester.setSelection(position, true);
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        ResultTgpaAdapter_ adapter = new ResultTgpaAdapter_(tgpas, listener);
        tgpaRecyclerView.setLayoutManager(gridLayoutManager);
        tgpaRecyclerView.setHasFixedSize(true);
        tgpaRecyclerView.setAdapter(adapter);
    }

    private void highlightSemesterInTgpa(int position) {
        if(selectedSemesterViewholder != null) selectedSemesterViewholder.tv_tgpa.setTextColor(getResources().getColor(R.color.Tone5));
        // Returns null when that cell is not laid out; then nothing turns green and the field
        // stays null, so the next call has nothing to reset.
        selectedSemesterViewholder = (ResultTgpaAdapter_.mViewHolder)tgpaRecyclerView.findViewHolderForAdapterPosition(position);
        if(selectedSemesterViewholder != null && selectedSemesterViewholder.tv_tgpa != null) selectedSemesterViewholder.tv_tgpa.setTextColor(getResources().getColor(R.color.Green));
    }

    /**
     * Every selection logs the chosen semester label and then loads it; clearing the selection
     * does nothing.
     */
    AdapterView.OnItemSelectedListener semesterListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            Bundle bundle = new Bundle();
            bundle.putString(Analytics.RESULT_LOADED_SEMESTER, sp_semester.getItemAtPosition(position).toString());
            firebaseAnalytics.logEvent(Analytics.RESULT_LOADED, bundle);
            triggerSemesterChange(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    private void triggerSemesterChange(int position) {
        // Position is zero-based: position 0 gives "1ST SEM TGPA", position 2 gives "3RD SEM
        // TGPA", and position 4 falls to the default and gives "5TH SEM TGPA".
        int semesterNumber = position + 1;
        String title;

        switch (semesterNumber){
            case 1:
                title = semesterNumber + POSTFIX_TGPA_TITLE_ST;
                break;
            case 2:
                title = semesterNumber + POSTFIX_TGPA_TITLE_ND;
                break;
            case 3:
                title = semesterNumber + POSTFIX_TGPA_TITLE_RD;
                break;
            default:
                title = semesterNumber + POSTFIX_TGPA_TITLE_TH;
        }

        tv_tgpa_title.setText(title);
        highlightSemesterInTgpa(position);
        // Announces removal of the old rows before loadResultCards installs a fresh adapter.
        clearRecyclerView();
        // The position string is the snapshot key: position 2 reads child "2", i.e. semester 3.
        loadResultCards(position + "");
    }

    private void configureAndSetSpinner() {
        int semesterCount = FirebaseUtils.getSemestersCount();
        // Preselects the last semester: with 5 semesters the items are "Semester 1" to "Semester
        // 5" and index 4 is selected.
        int current = semesterCount - 1;
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= semesterCount; i++) {
            items.add(PREFIX_SEMESTER + i);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, items);
        sp_semester.setAdapter(adapter);
        sp_semester.setOnItemSelectedListener(semesterListener);
        // The listener is attached before this call, so this selection loads the latest semester's
        // cards.
        sp_semester.setSelection(current, true);
    }

    private void loadResultCards(String semester) {
        DataSnapshot dataSnapshot = FirebaseUtils.get(FirebaseUtils.RESULT_GRADES).child(semester);
        List<ResultItem_> items = parseSnapshots(dataSnapshot);
        populateRecyclerView(items);
    }

    private List<ResultItem_> parseSnapshots(DataSnapshot dataSnapshot) {
        Logger.log(dataSnapshot.toString());
        List<ResultItem_> resultItems = new ArrayList<>();
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            // Child "0" only updates the TGPA text; every other child is mapped by field name onto
            // a ResultItem_, then decorated before it is listed.
            if (snapshot.getKey().contentEquals(SEMESTER_INFO))
                tv_tgpa.setText(snapshot.child(FirebaseUtils.RESULT_GRADES_SEMESTER_TGPA).getValue(String.class));
            else {
                ResultItem_ resultItem = snapshot.getValue(ResultItem_.class);
                resultItem.decorate();
                resultItems.add(resultItem);
            }
        }
        return resultItems;
    }

    /**
     * A new adapter and layout manager are built on each load rather than updating the previous
     * adapter's list.
     */
    private void populateRecyclerView(List<ResultItem_> resultItems) {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        ResultAdapter_ adapter = new ResultAdapter_(resultItems);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void clearRecyclerView() {
        // Only notifies the adapter; the old list itself is left as it was.
        if (recyclerView.getAdapter() != null) {
            int size = recyclerView.getAdapter().getItemCount();
            recyclerView.getAdapter().notifyItemRangeRemoved(0, size);
        }
    }

    @OnClick(R.id.ic_sync)
    public void triggerSync() {
        // With no route and no password, sync posts to "/scrap/result" with just the uid.
        sync(null, null);
    }

    public void sync(final String route, final String password) {
        // The dialog is indeterminate and not cancelable, so it stays up until one of the paths
        // below dismisses it.
        progress = ProgressDialog.show(activity, "", "Syncing...", true, false);
        String transientRoute = route == null ? "/scrap/result" : route;

        OkHttpClient client = new OkHttpClient();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", FirebaseUtils.getUID());
            // A password is present only on the retry from showPasswordDialog, which adds the
            // regno and that password to the body.
            if (password != null) {
                jsonObject.put("regno", FirebaseUtils.getFromAbout(FirebaseUtils.ABOUT_REGNO));
                jsonObject.put("password", password);
            }
        } catch (Exception ignore) {
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()
        );

        final Request request = new Request.Builder()
                .post(body)
                .url(FirebaseUtils.EVENNODE + transientRoute)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log(e.getMessage());
                progress.dismiss();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // OkHttp calls back on a background thread, where the reply is read. UI work is
                // posted to the main thread only while the fragment is attached.
                final String reply;
                try {
                    reply = response.body().string();
                } catch (IOException e) {
                    // A failure to read the body follows the same path as a network failure: log
                    // the message and dismiss the progress dialog.
                    onFailure(call, e);
                    return;
                }
                if (isAdded() && activity != null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(reply);
                                // Expects JSON with "status"; "success" carries a "sessionId" to
                                // watch, any other status carries a "reason" that is shown after
                                // the password dialog opens. A missing key raises JSONException
                                // and the generic failure toast.
                                if (jsonObject.getString("status").contentEquals("success")) {
                                    String id = jsonObject.getString("sessionId");
                                    listenMePurge(id);
                                } else {
                                    progress.dismiss();
                                    showPasswordDialog();
                                    Toast.makeText(activity, jsonObject.getString("reason"), Toast.LENGTH_LONG).show();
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

    private void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Your UMS password with Verto is Invalid. Update your UMS password below");

        final EditText input = new EditText(getActivity());
        // TYPE_TEXT_VARIATION_PASSWORD masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are the value 48 passed through Tuxedo.convertPixelsToDp, on both sides, with
        // zero top and bottom.
        lp.setMargins(Tuxedo.convertPixelsToDp(48, getActivity()),
                0, Tuxedo.convertPixelsToDp(48, getActivity()), 0);
        input.setLayoutParams(lp);

        builder.setView(input);
        builder.setPositiveButton("SYNC", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry only shows a toast; the dialog still closes on the button press,
                // so nothing is sent until the user syncs again.
                if (input.getText() == null || input.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Please enter UMS Password", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Retries on the "/scrap" route, which makes sync include the regno and this
                // password.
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
     * Waits on sessions/<id>/sections. Only a "grades" child ends the wait, and the listener with
     * it: "success" reloads the TGPAs, the spinner and the CGPA, and any other value shows a
     * failure toast. Changes without "grades" are ignored.
     */
    private void listenMePurge(String id) {
        final DatabaseReference sections = FirebaseUtils.getTermRef()
                .child("sessions")
                .child(id)
                .child("sections");
        sections.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            if (dataSnapshot.hasChild("grades")) {
                                // The listener is removed first so later writes to the node do not
                                // repeat the reload or the toast.
                                sections.removeEventListener(this);
                                // A "grades" child that is not a string yields null here, which
                                // throws and lands in the catch below.
                                if (dataSnapshot.child("grades").getValue(String.class).contentEquals("success")) {
                                    Toast.makeText(activity, "Synced!", Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                    // Rebuilds the grid, the spinner (which reselects the last
                                    // semester and reloads its cards) and the CGPA, in the same
                                    // order as onCreateView.
                                    displayAllTgpas();
                                    configureAndSetSpinner();
                                    tv_cgpa.setText(FirebaseUtils.getCGPA());
                                } else {
                                    progress.dismiss();
                                    Toast.makeText(activity, "Sync failed.\nPlease try again after sometime", Toast.LENGTH_LONG).show();
                                }
                            }
                        }catch (Exception ignore){
                            progress.dismiss();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled listener is only logged.
                        Logger.log(databaseError);
                    }
                });
    }

    /**
     * Unbinding and nulling activity makes later network callbacks see a missing activity and skip
     * UI work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        activity = null;
    }
}
