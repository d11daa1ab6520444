/*
 * Fragment that lists one day's lectures and can resync the timetable from a server. Picking a day
 * clears the list, logs the day to Firebase Analytics, and reads that day's entries and roll
 * numbers from snapshots FirebaseUtils already holds. The result is shown through a new
 * TimeTableAdapter_, or as a holiday picture when the day is empty. A sync posts the uid, plus
 * registration number and password on a retry; a success reply gives a session id whose Firebase
 * node is watched until the result appears, and a failure reply asks for the password and syncs
 * again. The activity field is shared by these callbacks and is nulled when the view is destroyed.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import java.util.Calendar;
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

public class TimeTable extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.sp_day)
    Spinner daySpinner;

    private Unbinder unbinder;
    private Activity activity;
    /**
     * Shown by sync and dismissed only by the later result handlers, so it stays up across both
     * the HTTP call and the Firebase wait.
     */
    private ProgressDialog progress;

    /**
     * The selected position i doubles as the day's child key, so position 3 loads the timetable
     * child "3".
     */
    AdapterView.OnItemSelectedListener dayListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.GreyDark));
            // Only notifies the current adapter; the new adapter built by loadTimeTableCards then
            // replaces it.
            clearRecyclerView();

            Bundle bundle = new Bundle();
            bundle.putString(Analytics.TIMETABLE_LOADED_DAY, daySpinner.getItemAtPosition(i).toString());
            FirebaseAnalytics.getInstance(activity).logEvent(Analytics.TIMETABLE_LOADED, bundle);

            loadTimeTableCards(i + "");
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.timetable, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this , rootView);
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());
        configureSpinner();
        return rootView;
    }

    private void configureSpinner() {
        int current_day;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index is that minus one, except
        // from 16:00 on, when the next day's index is used and 7 wraps to 0. Tuesday at 10:00
        // gives 2, Tuesday at 17:00 gives 3, and Saturday at 17:00 gives 7 and so 0.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 15) {
            current_day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        } else {
            current_day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        }
        if (current_day == 7)
            current_day = 0;
        // The listener is attached before setSelection so that this selection can reach it and
        // load its day.
        daySpinner.setOnItemSelectedListener(dayListener);
        daySpinner.setSelection(current_day, true);
    }

    private void loadTimeTableCards(String day) {
        // FirebaseUtils.get yields DataSnapshot objects, so this reads data already in memory and
        // fills the list without waiting on the network.
        DataSnapshot dayNode = FirebaseUtils.get(FirebaseUtils.TIMETABLE).child(day);
        DataSnapshot rollNumberNode = FirebaseUtils.get(FirebaseUtils.ROLLNOS);
        List<TimeTableItem_> itemList = parseSnapshots(dayNode, rollNumberNode);
        populateRecyclerView(itemList);
    }

    private List<TimeTableItem_> parseSnapshots(DataSnapshot dayNode, DataSnapshot rollNumberNode) {
        List<TimeTableItem_> itemList = new ArrayList<>();
        TimeTableItem_ item;

        // Each child of the day becomes one item, in the snapshot's child order. Its roll number
        // comes from ROLLNOS under the same course code and stays null when absent; populate then
        // sets the course name and 12-hour times.
        for (DataSnapshot snapshot : dayNode.getChildren()) {
            item = snapshot.getValue(TimeTableItem_.class);
            if (rollNumberNode.child(item.code).exists()) {
                item.roll = rollNumberNode.child(item.code).getValue(String.class);
            }
            item.populate();
            itemList.add(item);
        }
        return itemList;
    }

    private void populateRecyclerView(List<TimeTableItem_> tableItems) {
        // An empty day swaps in the holiday drawable; any other day removes it, so moving away
        // from a holiday restores the normal look.
        if (tableItems.size() == 0) {
            setHoliday();
        } else {
            removeHoliday();
        }
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        // A new adapter is built on every load instead of updating the old one's list.
        TimeTableAdapter_ adapter = new TimeTableAdapter_(tableItems);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void setHoliday() {
        // setBackground exists only from API 16 (JELLY_BEAN), so older versions use
        // setBackgroundDrawable.
        if (ApplicationUtils.sdk < Build.VERSION_CODES.JELLY_BEAN) {
            recyclerView.setBackgroundDrawable(getResources().getDrawable(R.drawable.holiday));
        } else {
            recyclerView.setBackground(getResources().getDrawable(R.drawable.holiday));
        }
    }

    private void removeHoliday() {
        if (ApplicationUtils.sdk < Build.VERSION_CODES.JELLY_BEAN) {
            recyclerView.setBackgroundDrawable(null);
        } else {
            recyclerView.setBackground(null);
        }
        recyclerView.setBackgroundColor(getResources().getColor(R.color.Tone5));
    }

    private void clearRecyclerView() {
        if (recyclerView.getAdapter() != null) {
            int size = recyclerView.getAdapter().getItemCount();
            recyclerView.getAdapter().notifyItemRangeRemoved(0, size);
        }
    }

    @OnClick(R.id.ic_sync)
    public void triggerSync() {
        // A plain sync sends only the uid to the default path.
        sync(null, null);
    }

    public void sync(String scrapNode, String password) {
        // Indeterminate and not cancellable, so the user waits until a result handler dismisses
        // it.
        progress = ProgressDialog.show(activity, "", "Syncing...", true, false);

        // Default path for a uid-only sync; showPasswordDialog passes "/scrap" instead when it
        // retries with a password.
        String node = "/scrap/timetable";
        if (scrapNode != null)
            node = scrapNode;

        OkHttpClient httpClient = new OkHttpClient();
        JSONObject postdata = new JSONObject();

        try {

            postdata.put("uid", FirebaseUtils.getUID());

            // Only the password retry adds credentials, making the body carry uid, regno and
            // password instead of uid alone.
            if (password != null) {
                postdata.put("regno", FirebaseUtils.getFromAbout(FirebaseUtils.ABOUT_REGNO));
                postdata.put("password", password);
            }

        } catch (Exception e) {
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, postdata.toString());

        Request request = new Request.Builder()
                .post(body)
                .url(FirebaseUtils.EVENNODE + node)
                .build();

        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, not on the
        // main thread.
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log(e.getMessage());
                progress.dismiss();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The reply is read here, off the main thread, even when the view is gone.
                final String reply;
                try {
                    reply = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // onDestroyView nulls activity, so a reply that arrives after the view is gone is
                // dropped here before it can touch released views.
                if (!isAdded() || activity == null) {
                    return;
                }
                // Toasts, dialogs and views must be used on the main thread, so the reply is
                // parsed and handled there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject result = new JSONObject(reply);
                            // A success reply carries a sessionId and leaves the progress dialog
                            // up until listenMePurge sees the result; any other status opens the
                            // password dialog and shows the reply's reason.
                            if (result.getString("status").contentEquals("success")) {
                                listenMePurge(result.getString("sessionId"));
                            } else {
                                progress.dismiss();
                                showPasswordDialog();
                                Toast.makeText(activity, result.getString("reason"), Toast.LENGTH_LONG).show();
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
        builder.setTitle("Your UMS password with Verto is Invalid. Update your UMS password below.");
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(Tuxedo.convertPixelsToDp(48, getActivity()), 0, Tuxedo.convertPixelsToDp(48, getActivity()), 0);
        input.setLayoutParams(lp);

        builder.setView(input);

        builder.setPositiveButton("SYNC", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog still closes on an empty password; only the toast is shown and no
                // sync starts.
                if (input.getText() == null || input.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Please enter UMS Password", Toast.LENGTH_SHORT).show();
                    return;
                }
                String password = input.getText().toString();
                // The retry posts to "/scrap" with regno and password, and a failure reply there
                // opens this dialog again.
                sync("/scrap", password);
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
     * Watches sessions/<sessionId>/sections under the term node. Nothing happens until a
     * "timetable" child appears; the watch then ends, and "success" reloads the current day and
     * clears the holiday background, while any other value reports failure.
     */
    private void listenMePurge(String sessionId) {

        final DatabaseReference sections = FirebaseUtils.getTermRef()
                .child("sessions")
                .child(sessionId)
                .child("sections");
        sections.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            if (dataSnapshot.hasChild("timetable")) {
                                // The listener is removed as soon as the result exists, so later
                                // changes under sections do not repeat the toast or the reload.
                                sections.removeEventListener(this);
                                if (dataSnapshot.child("timetable").getValue(String.class).contentEquals("success")) {
                                    Toast.makeText(activity, "Synced!", Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                    // Re-picks the day from the clock before the reload below.
                                    configureSpinner();
                                    // The spinner reports only a change of day, so the day shown is loaded here.
                                    loadTimeTableCards(daySpinner.getSelectedItemPosition() + "");
                                    removeHoliday();
                                } else {
                                    progress.dismiss();
                                    Toast.makeText(activity, "Sync failed.\nPlease try again after sometime", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {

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
        // Clears recyclerView and daySpinner; activity is nulled next so that a pending HTTP reply
        // is dropped in onResponse.
        unbinder.unbind();
        activity = null;
    }

}
