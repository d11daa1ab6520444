/*
 * Shows attendance per course as cards with term totals, and syncs fresh data from a remote
 * server. Each load reads the attendance targets once. With none saved it opens the targets
 * screen; otherwise it builds items from the FirebaseUtils cached snapshots and shows the totals
 * that AttendanceItem_ keeps in static fields. A sync posts the user id. A success reply carries a
 * session id, and the fragment then watches that session in the database until an attendance
 * status appears. A failure reply asks for the UMS password and posts again with it.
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
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class Attendance extends Fragment {
    private Unbinder unbinder;
    /**
     * Set in onCreateView and cleared in onDestroyView. The load and sync callbacks test it
     * together with isAdded() before touching views or casting it to Master.
     */
    private Activity activity;
    @BindView(R.id.bt_targets)
    LinearLayout btTargets;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_targetPercentage)
    TextView tv_targetPercentage;
    @BindView(R.id.tv_currentPercentage)
    TextView tv_currentPercentage;
    @BindView(R.id.tv_attended)
    TextView tv_attended;
    @BindView(R.id.tv_remaining)
    TextView tv_remaining;
    @BindView(R.id.tv_bunked)
    TextView tv_bunked;
    @BindView(R.id.tv_maybunk)
    TextView tv_mayBunk;
    @BindView(R.id.tv_lastUpdated)
    TextView tv_lastUpdated;
    /**
     * Each sync() call creates a new dialog here, and whichever failure or completion path ends
     * that sync dismisses it.
     */
    private ProgressDialog progress;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attendance, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, view);
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, getClass().getSimpleName(), getClass().getSimpleName());
        // onResume() also loads, so the first display starts two reads, and whichever reply
        // arrives last sets the adapter that is shown.
        loadAttendanceCards();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAttendanceCards();
    }


    private void loadAttendanceCards() {
        // Announces that every current row is removed; the old adapter's list itself stays as it
        // is until populateRecyclerView() installs a new adapter.
        if (recyclerView.getAdapter() != null) {
            int size = recyclerView.getAdapter().getItemCount();
            recyclerView.getAdapter().notifyItemRangeRemoved(0, size);
        }
        // This fresh read only decides whether any targets exist; the item data comes from the
        // snapshots that FirebaseUtils.get() returns.
        FirebaseUtils.getTermRef().child(FirebaseUtils.ATTENDANCE_TARGETS).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The reply can arrive after the view is destroyed, when activity is null, and
                // then nothing is done.
                if (isAdded() && activity != null) {
                    // With no targets saved for the term, the user is sent to the targets screen
                    // instead of seeing cards.
                    if (dataSnapshot.getChildrenCount() == 0) {
                        ((Master) activity).goToFragment(Master.FRAGMENT_ATTENDANCE_TARGETS);
                    } else {
                        DataSnapshot attendanceDataSnapshot = FirebaseUtils.get(FirebaseUtils.ATTENDANCE);
                        DataSnapshot attendanceTargetsDataSnapshot = FirebaseUtils.get(FirebaseUtils.ATTENDANCE_TARGETS);
                        List<AttendanceItem_> list = parseSnapshots(attendanceDataSnapshot, attendanceTargetsDataSnapshot);
                        populateRecyclerView(list);
                        // Must follow parseSnapshots(), whose populate() calls fill the static
                        // totals read here.
                        setTotals();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (isAdded() && activity != null) {
                    Logger.log(databaseError);
                }
            }
        });
    }

    /**
     * Resets the shared totals, then keeps only entries whose code is a key of
     * FirebaseUtils.courseList. It drops entries whose backlog grade equals Targets.G_GRADE; those
     * never call populate() and so add nothing to the totals. For example, with only CSE101 in
     * courseList, entries CSE101 and MTH200 yield one item.
     */
    private List<AttendanceItem_> parseSnapshots(DataSnapshot attendanceDataSnapshot, DataSnapshot attendanceTargetsDataSnapshot) {
        List<AttendanceItem_> list = new ArrayList<>();
        AttendanceItem_.reset();
        for (DataSnapshot dataSnapshot : attendanceDataSnapshot.getChildren()) {
            String currentCode = dataSnapshot.child(FirebaseUtils.ATTENDANCE_CODE).getValue(String.class);
            if (FirebaseUtils.courseList.containsKey(currentCode)) {
                AttendanceItem_ item = dataSnapshot.getValue(AttendanceItem_.class);
                // The exists() check comes first, so getValue() is only read from a backlog grade
                // that is present.
                if (!(attendanceTargetsDataSnapshot.child(item.code).child(FirebaseUtils.ATTENDANCE_TARGETS_BACKLOG_GRADE).exists() && attendanceTargetsDataSnapshot.child(item.code).child(FirebaseUtils.ATTENDANCE_TARGETS_BACKLOG_GRADE).getValue(String.class).contentEquals(Targets.G_GRADE))) {
                    DataSnapshot target = attendanceTargetsDataSnapshot.child(item.code).child(FirebaseUtils.ATTENDANCE_TARGETS_TARGET);
                    // Without a saved target, the item keeps whatever target value deserialization
                    // gave it.
                    if (target.exists()) {
                        item.target = target.getValue(int.class);
                    }
                    // target is assigned before populate(), which hands the whole item to
                    // AttendanceUtils.cook().
                    item.populate();
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * A new layout manager and a new adapter are created on every load rather than updating the
     * old adapter.
     */
    private void populateRecyclerView(List<AttendanceItem_> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        AttendanceAdapter_ adapter = new AttendanceAdapter_(list);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }


    @OnClick({R.id.bt_targets, R.id.ic_targets})
    public void btTargets() {
        ((Master) activity).goToFragment(Master.FRAGMENT_ATTENDANCE_TARGETS);
    }

    public void btVacations() {

        //show vacations fragment
        ((Master) activity).goToFragment(Master.FRAGMENT_ATTENDANCE_VACATIONS);
    }

    /**
     * Both sync views start the default sync: the attendance path with no credentials.
     */
    @OnClick({R.id.bt_sync, R.id.ic_sync})
    public void triggerSync() {
        sync(null, null);
    }

    /**
     * Shows an indeterminate, non-cancelable progress dialog, then posts JSON to
     * FirebaseUtils.EVENNODE plus the path; a null nextDestination means /scrap/attendance. The
     * body always carries uid. It adds regno and password only when umsPassword is non-null, as on
     * the retry from showPasswordDialog().
     */
    public void sync(String nextDestination, String umsPassword) {
        progress = ProgressDialog.show(activity, "", "Syncing...", true, false);
        if (nextDestination == null) {
            nextDestination = "/scrap/attendance";
        }
        OkHttpClient client = new OkHttpClient();
        JSONObject toSend = new JSONObject();
        try {
            toSend.put("uid", FirebaseUtils.getUID());
            if (umsPassword != null) {
                toSend.put("regno", FirebaseUtils.getFromAbout(FirebaseUtils.ABOUT_REGNO));
                toSend.put("password", umsPassword);
            }
        } catch (Exception e) {

        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toSend.toString());
        Request request = new Request.Builder().post(body).url(FirebaseUtils.EVENNODE + nextDestination).build();

        // enqueue() returns at once, and the reply arrives in one of the two callbacks below.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log(e.getMessage());
                progress.dismiss();
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // OkHttp delivers this on a background thread, so the reply is read here and all
                // view and dialog work is posted to the UI thread.
                final String reply;
                try {
                    reply = response.body().string();
                } catch (IOException e) {
                    // A body that cannot be read goes through onFailure(), so the progress dialog
                    // is still dismissed.
                    onFailure(call, e);
                    return;
                }
                // The reply is acted on only while the fragment is attached.
                if (isAdded() && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject responseJSON = new JSONObject(reply);
                                // A reply that is not JSON, or lacks status, sessionId or reason,
                                // throws JSONException and ends in the generic failure toast. For
                                // example, {"status":"success","sessionId":"s1"} keeps the dialog
                                // open and watches sessions/s1/sections.
                                if (responseJSON.getString("status").contentEquals("success")) {
                                    listenMePurge(responseJSON.getString("sessionId"));
                                } else {
                                    progress.dismiss();
                                    //Bad credential case
                                    showPasswordDialog();
                                    Toast.makeText(activity, responseJSON.getString("reason"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                progress.dismiss();
                                Toast.makeText(activity, "Sync failed.\nPlease try again after sometime", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Asks for the UMS password in a masked field. A non-empty entry re-runs sync() against /scrap
     * with the password, which also adds regno to the request. An empty entry only shows a toast,
     * and the dialog closes.
     */
    private void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Your UMS password with Verto is Invalid. Update your UMS password below.");
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(Tuxedo.convertPixelsToDp(48, getActivity()), 0, Tuxedo.convertPixelsToDp(48, getActivity()), 0);
        input.setLayoutParams(lp);
        builder.setView(input);

        builder.setPositiveButton("SYNC", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (input.getText() != null && !input.getText().toString().isEmpty()) {

                    sync("/scrap", input.getText().toString());
                } else {
                    Toast.makeText(activity, "Please enter UMS Password", Toast.LENGTH_SHORT).show();
                }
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
     * Registered with addValueEventListener, and removed once an "attendance" child appears, as
     * nothing happens until then. "success" reloads the cards, and any other value counts as a
     * failure.
     */
    private void listenMePurge(final String sessionId) {
        // The path is watched under the current term's reference: sessions/<sessionId>/sections.
        final DatabaseReference sections = FirebaseUtils.getTermRef().child("sessions").child(sessionId).child("sections");
        sections.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.hasChild("attendance")) {
                        // Passing this removes the very listener that is running, so later changes
                        // to the session are ignored.
                        sections.removeEventListener(this);
                        if (dataSnapshot.child("attendance").getValue(String.class).contentEquals("success")) {
                            Toast.makeText(activity, "Synced!", Toast.LENGTH_SHORT).show();
                            progress.dismiss();
                            loadAttendanceCards();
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


    /**
     * Shows the static totals left by the last parseSnapshots() run, then the last update time if
     * one is stored.
     */
    private void setTotals() {
        tv_attended.setText("" + AttendanceItem_.totalAttended);
        tv_remaining.setText("" + AttendanceItem_.totalRemaining);
        tv_bunked.setText("" + AttendanceItem_.totalBunked);
        tv_mayBunk.setText("" + AttendanceItem_.totalMayBunk);
        //Last Updated
        if (FirebaseUtils.get(FirebaseUtils.LAST_UPDATED) != null && FirebaseUtils.get(FirebaseUtils.LAST_UPDATED).hasChild(FirebaseUtils.LAST_UPDATED_ATTENDANCE)) {
            // The stored value is a string of epoch milliseconds, parsed into a Date and shown as
            // day, full month name and four-digit year. When it is absent, the label keeps its
            // earlier text.
            tv_lastUpdated.setText("Last Updated: " + new SimpleDateFormat("dd MMMM, yyyy").format(new Date(Long.parseLong(FirebaseUtils.get(FirebaseUtils.LAST_UPDATED).child(FirebaseUtils.LAST_UPDATED_ATTENDANCE).getValue(String.class)))));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the views are unbound and activity is cleared, the isAdded() and activity checks in
        // the callbacks stop late replies from using them.
        unbinder.unbind();
        activity = null;
    }

}
