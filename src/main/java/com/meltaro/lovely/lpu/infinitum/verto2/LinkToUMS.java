/*
 * Links the user to UMS. The fragment binds a form and locks the activity's drawer. On proceed it
 * checks the form, then posts the details as JSON with OkHttp to FirebaseUtils.EVENNODE +
 * "/scrap". A success reply carries a sessionId, and listenMePurge then watches that session's
 * sections in the Firebase database until all seven exist, when it opens the splash fragment. One
 * ProgressDialog stays up from submission until that point or a failure; the HTTP callbacks run
 * off the main thread and switch to it through activity, and the policy and logout buttons hand
 * off to the hosting Master activity.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkToUMS extends Fragment {

    private Unbinder unbinder;
    /**
     * Set in onCreateView and cleared in onDestroyView; the HTTP callbacks check it for null
     * before touching the UI.
     */
    Activity activity;
    @BindView(R.id.et_regno)
    EditText regno;
    @BindView(R.id.et_password)
    EditText password;
    @BindView(R.id.et_password_confirm)
    EditText passwordConfirm;
    @BindView(R.id.et_short_name)
    EditText shortName;
    @BindView(R.id.et_email)
    EditText email;
    @BindView(R.id.rb_female)
    RadioButton female;
    @BindView(R.id.rb_male)
    RadioButton male;
    @BindView(R.id.rb_other)
    RadioButton other;
    @BindView(R.id.cb_terms_and_conditions)
    CheckBox termsAndConditions;
    @BindView(R.id.cb_server_respect)
    CheckBox serverPolicy;
    /**
     * Shared by proceed, the HTTP callbacks and listenMePurge; whichever path ends the flow is the
     * one that dismisses it.
     */
    ProgressDialog progress;

    /**
     * Incremented once for each submission that passes every check.
     */
    int purgeCount = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // activity must be set before lockDrawer, which looks up the drawer through it.
        View view = inflater.inflate(R.layout.link_to_ums, container, false);
        activity = getActivity();

        unbinder = ButterKnife.bind(this, view);
        lockDrawer();
        return view;
    }

    /**
     * The drawer belongs to the hosting activity's layout; locking it closed keeps the user on
     * this form.
     */
    private void lockDrawer() {
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @OnClick(R.id.bt_proceed)
    public void proceed(){

        // Checks run in this order and stop at the first failure, so only one message shows: with
        // an empty registration number and no boxes ticked, only "Enter Registration Number"
        // appears.
        if (regno.getText()==null||regno.getText().toString().isEmpty()){
            Toast.makeText(activity, "Enter Registration Number", Toast.LENGTH_LONG).show();
            return;
        }
        if (password.getText()==null||password.getText().toString().isEmpty()){
            Toast.makeText(activity, "Enter UMS Password", Toast.LENGTH_LONG).show();
            return;
        }
        if (passwordConfirm.getText()==null||passwordConfirm.getText().toString().isEmpty()){
            Toast.makeText(activity, "Confirm UMS Password", Toast.LENGTH_LONG).show();
            return;
        }
        if (shortName.getText()==null||shortName.getText().toString().isEmpty()){
            Toast.makeText(activity, "Enter Short Name", Toast.LENGTH_LONG).show();
            return;
        }
        if (email.getText()==null||email.getText().toString().isEmpty()){
            Toast.makeText(activity, "Enter Email ID", Toast.LENGTH_LONG).show();
            return;
        }
        if (!termsAndConditions.isChecked()){
            Toast.makeText(activity, "Kindly agree to Terms and Conditions", Toast.LENGTH_LONG).show();
            return;
        }
        if (!serverPolicy.isChecked()){
            Toast.makeText(activity, "Kindly give permission to access UMS Data", Toast.LENGTH_LONG).show();
            return;
        }
        // The two passwords are compared only after both are known to be non-empty.
        if (!passwordConfirm.getText().toString().contentEquals(password.getText().toString())){
            Toast.makeText(activity, "The UMS Password doesn't match above", Toast.LENGTH_LONG).show();
            return;
        }
        // Male is the default, so it is also sent when no radio button is checked.
        String gender = "male";
        if (female.isChecked()){
            gender = "female";
        }
        else if (other.isChecked()){
            gender = "other";
        }
        purgeCount++;
        // The last argument makes the dialog non-cancelable, so only the code paths below can
        // close it.
        progress = ProgressDialog.show(activity, "", "Don't Move. Don't Click. Stay Put.\nThis might take a while...", true, false);
        OkHttpClient client = new OkHttpClient();
        JSONObject jsonObject = new JSONObject();
        // The uid and mobile come from FirebaseUtils; a null value makes put drop that key rather
        // than throw.
        try {
            jsonObject.put("uid", FirebaseUtils.getUID());
            jsonObject.put("regno", regno.getText().toString());
            jsonObject.put("password", password.getText().toString());
            jsonObject.put("mobile", FirebaseUtils.getMobile());
            jsonObject.put("shortName", shortName.getText().toString());
            jsonObject.put("gender", gender);
            jsonObject.put("email", email.getText().toString());
            jsonObject.put("isNew", true);
        } catch (Exception ignored) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // enqueue runs the request on an OkHttp worker thread, and both callbacks below arrive
        // there, not on the main thread.
        Request request = new Request.Builder().post(body).url(FirebaseUtils.EVENNODE+"/scrap").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The null check keeps an exception without a message from being passed to Log.d.
                if (e.getMessage()!=null) {
                    Logger.log(e.getMessage());
                }
                // As in onResponse, nothing is shown once the fragment is detached.
                if (!isAdded() || activity == null) {
                    return;
                }
                // The dialog and toast must be touched on the main thread, hence runOnUiThread.
                activity.runOnUiThread(() -> {
                    progress.dismiss();
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                });
            }



            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The reply is read here, off the main thread.
                final String reply;
                try {
                    // string() reads the whole body; a read error is routed to onFailure so the
                    // dialog is still dismissed.
                    reply = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (!isAdded() || activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply that is not JSON, or that lacks status, sessionId or reason
                            // where it is read, throws JSONException and ends in the generic
                            // message below.
                            JSONObject jsonObject = new JSONObject(reply);
                            // On success the dialog is left open for listenMePurge to dismiss; a
                            // reply with status "success" and sessionId "abc" starts listening on
                            // sessions/abc/sections.
                            if (jsonObject.getString("status").contentEquals("success")){
                                listenMePurge(jsonObject.getString("sessionId"));
                            }
                            else {
                                progress.dismiss();
                                Toast.makeText(activity, jsonObject.getString("reason"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException ignored) {
                            progress.dismiss();
                            Toast.makeText(activity, "UMS Linking failed.\nMake sure all info is correct and Try again", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Listens on sessions/<sessionId>/sections under the term's reference. It fires once at once
     * and again on every change, until all seven sections exist, and is then removed.
     */
    final void listenMePurge(String sessionId){
        final DatabaseReference sections = FirebaseUtils.getTermRef().child("sessions").child(sessionId).child("sections");
        sections.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Any exception in here is swallowed, such as the one from calling goToFragment
                // after activity has been nulled.
                try {
                    // Linking is done once every section has been written
                    if (dataSnapshot.hasChild("attendance") && dataSnapshot.hasChild("cgpa") && dataSnapshot.hasChild("courses")
                            && dataSnapshot.hasChild("grades") && dataSnapshot.hasChild("profile")
                            && dataSnapshot.hasChild("rollNumbers") && dataSnapshot.hasChild("timetable")) {
                        // The listener is removed before navigating, so later writes to the
                        // sections cannot trigger navigation again.
                        sections.removeEventListener(this);
                        progress.dismiss();
                        ((Master) activity).goToFragment(Master.FRAGMENT_SPLASH);
                    }
                }catch (Exception ignored){}

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listen only logs and dismisses the dialog; the user gets no message
                // and stays on the form.
                Logger.log(databaseError);
                progress.dismiss();
            }
        });
    }

    /**
     * This cast, like the ones in listenMePurge and logout, requires the hosting activity to be
     * Master.
     */
    @OnClick(R.id.bt_policy)
    public void openPolicy(){
        ((Master) activity).goToFragment(Master.FRAGMENT_POLICY);
    }


    @OnClick(R.id.bt_logout)
    public void logout(){
        ((Master) activity).logout();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the form fields, and nulling activity makes any HTTP callback still
        // pending return early.
        super.onDestroyView();
        unbinder.unbind();
        activity = null;
    }
}
